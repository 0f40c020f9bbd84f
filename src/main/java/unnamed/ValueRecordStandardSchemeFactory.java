/*
 * Hands out a new ValueRecordStandardScheme on each getScheme call. The public constructor only
 * delegates to the private one.
 */
package unnamed;

public class ValueRecordStandardSchemeFactory implements SchemeFactory {
  private ValueRecordStandardSchemeFactory() {}

  // Accessor constructor; the tag argument is unused.
  public ValueRecordStandardSchemeFactory(ValueRecordFactoryAccess access) {
    this();
  }

  public ValueRecordStandardScheme newScheme() {
    return new ValueRecordStandardScheme();
  }

  @Override
  public IScheme getScheme() {
    return newScheme();
  }
}
