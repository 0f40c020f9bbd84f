package unnamed;

/**
 * Compact form: the two i32 values are written bare, with no field headers or stop marker.
 */
public class SizeTupleScheme extends TupleScheme
{
	SizeTupleScheme()
	{
	}

	public void write(TProtocol protocol, u.aly.bi size)
	        throws u.aly.dv
	{
		TupleProtocol tupleProtocol = (TupleProtocol) protocol;
		tupleProtocol.a(size.a);
		// Read must take the values in the same order, first a then b.
		tupleProtocol.a(size.b);
	}

	@Override
	public void a(TProtocol protocol, u.aly.ch struct)
	        throws u.aly.dv
	{
		write(protocol, (u.aly.bi) struct);
	}

	public void read(TProtocol protocol, u.aly.bi size)
	        throws u.aly.dv
	{
		TupleProtocol tupleProtocol = (TupleProtocol) protocol;
		// Both fields are always marked set; no required-field check runs here.
		size.a = tupleProtocol.s();
		size.a(true);
		size.b = tupleProtocol.s();
		size.b(true);
	}

	@Override
	public void b(TProtocol protocol, u.aly.ch struct)
	        throws u.aly.dv
	{
		read(protocol, (u.aly.bi) struct);
	}
}
