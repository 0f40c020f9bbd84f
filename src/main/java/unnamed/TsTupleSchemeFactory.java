/*
 * Hands out a new TsTupleScheme on each getScheme call. The public constructor only delegates to
 * the private one.
 */
package unnamed;

public class TsTupleSchemeFactory implements SchemeFactory {
  private TsTupleSchemeFactory() {}

  // Accessor constructor; the tag argument is unused.
  public TsTupleSchemeFactory(TsFactoryAccess access) {
    this();
  }

  public TsTupleScheme newScheme() {
    return new TsTupleScheme();
  }

  @Override
  public IScheme getScheme() {
    return newScheme();
  }
}
