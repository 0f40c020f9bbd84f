package unnamed;

public class SizeStandardSchemeFactory
        implements SchemeFactory
{
	private SizeStandardSchemeFactory()
	{
	}

	// The accessor argument only lets the owning struct reach the private constructor.
	public SizeStandardSchemeFactory(SizeAccessor accessor)
	{
		this();
	}

	/**
	 * Gives the field-tagged scheme for this struct.
	 */
	public SizeStandardScheme getScheme()
	{
		// Each call returns a new scheme instance.
		return new SizeStandardScheme();
	}
}
