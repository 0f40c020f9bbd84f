package unnamed;

public class SizeTupleSchemeFactory
        implements SchemeFactory
{
	private SizeTupleSchemeFactory()
	{
	}

	// The accessor argument only lets the owning struct reach the private constructor.
	public SizeTupleSchemeFactory(SizeAccessor accessor)
	{
		this();
	}

	/**
	 * Gives the compact scheme for this struct.
	 */
	public SizeTupleScheme getScheme()
	{
		// Each call returns a new scheme instance.
		return new SizeTupleScheme();
	}
}
