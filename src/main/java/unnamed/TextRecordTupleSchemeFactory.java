/*
 * Hands out a new TextRecordTupleScheme on each getScheme call. The public constructor only
 * delegates to the private one.
 */
package unnamed;

public class TextRecordTupleSchemeFactory implements SchemeFactory {
  private TextRecordTupleSchemeFactory() {}

  // Accessor constructor; the tag argument is unused.
  public TextRecordTupleSchemeFactory(TextRecordFactoryAccess access) {
    this();
  }

  public TextRecordTupleScheme newScheme() {
    return new TextRecordTupleScheme();
  }

  @Override
  public IScheme getScheme() {
    return newScheme();
  }
}
