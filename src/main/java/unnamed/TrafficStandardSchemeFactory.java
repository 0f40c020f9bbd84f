package unnamed;

public class TrafficStandardSchemeFactory
        implements SchemeFactory
{
	private TrafficStandardSchemeFactory()
	{
	}

	// The accessor argument only lets the owning struct reach the private constructor.
	public TrafficStandardSchemeFactory(TrafficAccessor accessor)
	{
		this();
	}

	/**
	 * Gives the field-tagged scheme for this struct; a new instance each call.
	 */
	public TrafficStandardScheme getScheme()
	{
		return new TrafficStandardScheme();
	}
}
