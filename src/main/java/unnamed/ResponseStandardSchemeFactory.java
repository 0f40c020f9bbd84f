package unnamed;

public class ResponseStandardSchemeFactory
        implements SchemeFactory
{
	private ResponseStandardSchemeFactory()
	{
	}

	// The accessor argument only lets the owning struct reach the private constructor.
	public ResponseStandardSchemeFactory(ResponseAccessor accessor)
	{
		this();
	}

	/**
	 * Gives the field-tagged scheme for this struct; a new instance each call.
	 */
	public ResponseStandardScheme getScheme()
	{
		return new ResponseStandardScheme();
	}
}
