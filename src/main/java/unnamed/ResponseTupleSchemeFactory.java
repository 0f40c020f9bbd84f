package unnamed;

public class ResponseTupleSchemeFactory
        implements SchemeFactory
{
	private ResponseTupleSchemeFactory()
	{
	}

	// The accessor argument only lets the owning struct reach the private constructor.
	public ResponseTupleSchemeFactory(ResponseAccessor accessor)
	{
		this();
	}

	/**
	 * Gives the compact scheme for this struct; a new instance each call.
	 */
	public ResponseTupleScheme getScheme()
	{
		return new ResponseTupleScheme();
	}
}
