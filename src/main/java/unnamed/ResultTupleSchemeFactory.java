/*
 * Hands out a new ResultTupleScheme on every getScheme call.
 */
package unnamed;

public class ResultTupleSchemeFactory implements SchemeFactory {
  public ResultTupleScheme newTupleScheme() {
    return new ResultTupleScheme();
  }

  @Override
  public IScheme getScheme() {
    return newTupleScheme();
  }
}
