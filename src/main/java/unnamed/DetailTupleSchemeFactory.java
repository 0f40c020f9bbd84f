/*
 * Hands out a new DetailTupleScheme on every getScheme call.
 */
package unnamed;

public class DetailTupleSchemeFactory implements SchemeFactory {
  public DetailTupleScheme newTupleScheme() {
    return new DetailTupleScheme();
  }

  @Override
  public IScheme getScheme() {
    return newTupleScheme();
  }
}
