package unnamed;

public class TaskTupleSchemeFactory
        implements SchemeFactory
{
	private TaskTupleSchemeFactory()
	{
	}

	// The accessor argument only lets the owning struct reach the private constructor.
	public TaskTupleSchemeFactory(TaskAccessor accessor)
	{
		this();
	}

	/**
	 * Gives the compact scheme for this struct; a new instance each call.
	 */
	public TaskTupleScheme getScheme()
	{
		return new TaskTupleScheme();
	}
}
