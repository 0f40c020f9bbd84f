/*
 * Each getScheme call returns a new LocationTupleScheme; the tag passed to the public constructor
 * is ignored.
 */
package unnamed;

public class LocationTupleSchemeFactory
  implements SchemeFactory
{
  private LocationTupleSchemeFactory() {}
  
  public LocationTupleSchemeFactory(LocationSchemeTag tag)
  {
    this();
  }
  
  public LocationTupleScheme createScheme()
  {
    return new LocationTupleScheme();
  }
  
  @Override
  public IScheme getScheme()
  {
    return createScheme();
  }
}
