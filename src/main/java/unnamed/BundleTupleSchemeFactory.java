/*
 * Each getScheme call returns a new BundleTupleScheme; the tag passed to the public constructor is
 * ignored.
 */
package unnamed;

public class BundleTupleSchemeFactory
  implements SchemeFactory
{
  private BundleTupleSchemeFactory() {}
  
  public BundleTupleSchemeFactory(BundleSchemeTag tag)
  {
    this();
  }
  
  public BundleTupleScheme createScheme()
  {
    return new BundleTupleScheme();
  }
  
  @Override
  public IScheme getScheme()
  {
    return createScheme();
  }
}
