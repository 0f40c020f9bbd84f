/*
 * Each getScheme call returns a new BundleStandardScheme; the tag passed to the public constructor
 * is ignored.
 */
package unnamed;

public class BundleStandardSchemeFactory
  implements SchemeFactory
{
  private BundleStandardSchemeFactory() {}
  
  public BundleStandardSchemeFactory(BundleSchemeTag tag)
  {
    this();
  }
  
  public BundleStandardScheme createScheme()
  {
    return new BundleStandardScheme();
  }
  
  @Override
  public IScheme getScheme()
  {
    return createScheme();
  }
}
