package unnamed;

public class TrafficTupleSchemeFactory
        implements SchemeFactory
{
	private TrafficTupleSchemeFactory()
	{
	}

	// The accessor argument only lets the owning struct reach the private constructor.
	public TrafficTupleSchemeFactory(TrafficAccessor accessor)
	{
		this();
	}

	/**
	 * Gives the compact scheme for this struct; a new instance each call.
	 */
	public TrafficTupleScheme getScheme()
	{
		return new TrafficTupleScheme();
	}
}
