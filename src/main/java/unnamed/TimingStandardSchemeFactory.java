/*
 * Each getScheme call returns a new TimingStandardScheme; the tag passed to the public constructor
 * is ignored.
 */
package unnamed;

public class TimingStandardSchemeFactory
  implements SchemeFactory
{
  private TimingStandardSchemeFactory() {}
  
  public TimingStandardSchemeFactory(TimingSchemeTag tag)
  {
    this();
  }
  
  public TimingStandardScheme createScheme()
  {
    return new TimingStandardScheme();
  }
  
  @Override
  public IScheme getScheme()
  {
    return createScheme();
  }
}
