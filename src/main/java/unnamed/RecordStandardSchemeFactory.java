/*
 * Each getScheme call returns a new RecordStandardScheme2; the tag passed to the public
 * constructor is ignored.
 */
package unnamed;

public class RecordStandardSchemeFactory
  implements SchemeFactory
{
  private RecordStandardSchemeFactory() {}
  
  public RecordStandardSchemeFactory(RecordSchemeTag tag)
  {
    this();
  }
  
  public RecordStandardScheme2 createScheme()
  {
    return new RecordStandardScheme2();
  }
  
  @Override
  public IScheme getScheme()
  {
    return createScheme();
  }
}
