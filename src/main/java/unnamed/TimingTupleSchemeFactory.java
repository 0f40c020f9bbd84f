/*
 * Each getScheme call returns a new TimingTupleScheme; the tag passed to the public constructor is
 * ignored.
 */
package unnamed;

public class TimingTupleSchemeFactory
  implements SchemeFactory
{
  private TimingTupleSchemeFactory() {}
  
  public TimingTupleSchemeFactory(TimingSchemeTag tag)
  {
    this();
  }
  
  public TimingTupleScheme createScheme()
  {
    return new TimingTupleScheme();
  }
  
  @Override
  public IScheme getScheme()
  {
    return createScheme();
  }
}
