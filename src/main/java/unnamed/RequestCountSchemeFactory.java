/*
 * Supplies a new RequestCountStandardScheme each time getScheme is called.
 */
package unnamed;

public class RequestCountSchemeFactory implements SchemeFactory {
  public RequestCountStandardScheme newStandardScheme() {
    return new RequestCountStandardScheme();
  }

  @Override
  public IScheme getScheme() {
    return newStandardScheme();
  }
}
