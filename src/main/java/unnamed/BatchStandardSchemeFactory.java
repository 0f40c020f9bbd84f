/*
 * Each getScheme call returns a new BatchStandardScheme; the tag passed to the public constructor
 * is neither stored nor used.
 */
package unnamed;

public class BatchStandardSchemeFactory
  implements SchemeFactory
{
  private BatchStandardSchemeFactory() {}
  
  public BatchStandardSchemeFactory(BatchSchemeTag tag)
  {
    this();
  }
  
  public BatchStandardScheme createScheme()
  {
    return new BatchStandardScheme();
  }
  
  @Override
  public IScheme getScheme()
  {
    return createScheme();
  }
}
