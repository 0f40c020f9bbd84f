/*
 * Supplies a new TimestampStandardScheme each time getScheme is called.
 */
package unnamed;

public class TimestampSchemeFactory implements SchemeFactory {
  public TimestampStandardScheme newStandardScheme() {
    return new TimestampStandardScheme();
  }

  @Override
  public IScheme getScheme() {
    return newStandardScheme();
  }
}
