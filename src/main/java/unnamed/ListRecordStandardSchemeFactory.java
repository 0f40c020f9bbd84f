/*
 * Hands out a new ListRecordStandardScheme on each getScheme call. The public constructor only
 * delegates to the private one.
 */
package unnamed;

public class ListRecordStandardSchemeFactory implements SchemeFactory {
  private ListRecordStandardSchemeFactory() {}

  // Accessor constructor; the tag argument is unused.
  public ListRecordStandardSchemeFactory(ListRecordFactoryAccess access) {
    this();
  }

  public ListRecordStandardScheme newScheme() {
    return new ListRecordStandardScheme();
  }

  @Override
  public IScheme getScheme() {
    return newScheme();
  }
}
