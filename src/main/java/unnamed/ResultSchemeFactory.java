/*
 * Supplies a new ResultStandardScheme each time getScheme is called.
 */
package unnamed;

public class ResultSchemeFactory implements SchemeFactory {
  public ResultStandardScheme newStandardScheme() {
    return new ResultStandardScheme();
  }

  @Override
  public IScheme getScheme() {
    return newStandardScheme();
  }
}
