package unnamed;

public class TaskStandardSchemeFactory
        implements SchemeFactory
{
	private TaskStandardSchemeFactory()
	{
	}

	// The accessor argument only lets the owning struct reach the private constructor.
	public TaskStandardSchemeFactory(TaskAccessor accessor)
	{
		this();
	}

	/**
	 * Gives the field-tagged scheme for this struct; a new instance each call.
	 */
	public TaskStandardScheme getScheme()
	{
		return new TaskStandardScheme();
	}
}
