/*
 * Each getScheme call returns a new LocationStandardScheme; the tag passed to the public
 * constructor is ignored.
 */
package unnamed;

public class LocationStandardSchemeFactory
  implements SchemeFactory
{
  private LocationStandardSchemeFactory() {}
  
  public LocationStandardSchemeFactory(LocationSchemeTag tag)
  {
    this();
  }
  
  public LocationStandardScheme createScheme()
  {
    return new LocationStandardScheme();
  }
  
  @Override
  public IScheme getScheme()
  {
    return createScheme();
  }
}
