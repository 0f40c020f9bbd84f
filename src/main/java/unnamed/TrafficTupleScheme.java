package unnamed;

/**
 * Compact form: upload then download as bare i32 values, with no headers, so both sides must keep
 * this order.
 */
public class TrafficTupleScheme extends TupleScheme
{
	TrafficTupleScheme()
	{
	}

	public void write(TProtocol protocol, u.aly.bm traffic)
	        throws u.aly.dv
	{
		TupleProtocol tupleProtocol = (TupleProtocol) protocol;
		tupleProtocol.a(traffic.a);
		tupleProtocol.a(traffic.b);
	}

	@Override
	public void a(TProtocol protocol, u.aly.ch struct)
	        throws u.aly.dv
	{
		write(protocol, (u.aly.bm) struct);
	}

	public void read(TProtocol protocol, u.aly.bm traffic)
	        throws u.aly.dv
	{
		TupleProtocol tupleProtocol = (TupleProtocol) protocol;
		// Both fields are always marked set, since the compact form has no way to leave them out.
		traffic.a = tupleProtocol.s();
		traffic.a(true);
		traffic.b = tupleProtocol.s();
		traffic.b(true);
	}

	@Override
	public void b(TProtocol protocol, u.aly.ch struct)
	        throws u.aly.dv
	{
		read(protocol, (u.aly.bm) struct);
	}
}
