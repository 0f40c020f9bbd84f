/*
 * Hands out a new TextRecordStandardScheme on each getScheme call. The public constructor only
 * delegates to the private one.
 */
package unnamed;

public class TextRecordStandardSchemeFactory implements SchemeFactory {
  private TextRecordStandardSchemeFactory() {}

  // Accessor constructor; the tag argument is unused.
  public TextRecordStandardSchemeFactory(TextRecordFactoryAccess access) {
    this();
  }

  public TextRecordStandardScheme newScheme() {
    return new TextRecordStandardScheme();
  }

  @Override
  public IScheme getScheme() {
    return newScheme();
  }
}
