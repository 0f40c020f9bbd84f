/*
 * Supplies a new RequestCountTupleScheme each time getScheme is called.
 */
package unnamed;

public class RequestCountTupleSchemeFactory implements SchemeFactory {
  public RequestCountTupleScheme newTupleScheme() {
    return new RequestCountTupleScheme();
  }

  @Override
  public IScheme getScheme() {
    return newTupleScheme();
  }
}
