/*
 * Hands out a new TsStandardScheme on each getScheme call. The public constructor only delegates
 * to the private one.
 */
package unnamed;

public class TsStandardSchemeFactory implements SchemeFactory {
  private TsStandardSchemeFactory() {}

  // Accessor constructor; the tag argument is unused.
  public TsStandardSchemeFactory(TsFactoryAccess access) {
    this();
  }

  public TsStandardScheme newScheme() {
    return new TsStandardScheme();
  }

  @Override
  public IScheme getScheme() {
    return newScheme();
  }
}
