/*
 * Each getScheme call returns a new RecordTupleScheme2; the tag passed to the public constructor
 * is ignored.
 */
package unnamed;

public class RecordTupleSchemeFactory2
  implements SchemeFactory
{
  private RecordTupleSchemeFactory2() {}
  
  public RecordTupleSchemeFactory2(RecordSchemeTag tag)
  {
    this();
  }
  
  public RecordTupleScheme2 createScheme()
  {
    return new RecordTupleScheme2();
  }
  
  @Override
  public IScheme getScheme()
  {
    return createScheme();
  }
}
