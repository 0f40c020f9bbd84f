/*
 * Supplies a new TimestampTupleScheme each time getScheme is called.
 */
package unnamed;

public class TimestampTupleSchemeFactory implements SchemeFactory {
  public TimestampTupleScheme newTupleScheme() {
    return new TimestampTupleScheme();
  }

  @Override
  public IScheme getScheme() {
    return newTupleScheme();
  }
}
