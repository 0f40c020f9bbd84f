/*
 * Supplies a new DetailStandardScheme each time getScheme is called.
 */
package unnamed;

public class DetailSchemeFactory implements SchemeFactory {
  public DetailStandardScheme newStandardScheme() {
    return new DetailStandardScheme();
  }

  @Override
  public IScheme getScheme() {
    return newStandardScheme();
  }
}
