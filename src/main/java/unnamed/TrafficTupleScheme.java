/*
 * Tuple form of the two-int struct: the two ints go out back to back with no headers or bits, and
 * read takes them in the same order, calling a(true) and b(true).
 */
package unnamed;

public class TrafficTupleScheme extends TupleScheme
{
	TrafficTupleScheme()
	{
	}

	public void write(TProtocol protocol, u.aly.bm traffic)
	        throws u.aly.cn_2
	{
		TTupleProtocol tupleProtocol = (TTupleProtocol) protocol;
		tupleProtocol.writeI32(traffic.a);
		tupleProtocol.writeI32(traffic.b);
	}

	@Override
	public void write(TProtocol protocol, u.aly.SerializableStruct struct)
	        throws u.aly.cn_2
	{
		write(protocol, (u.aly.bm) struct);
	}

	public void read(TProtocol protocol, u.aly.bm traffic)
	        throws u.aly.cn_2
	{
		// The cast means only a TTupleProtocol can be passed; any other protocol throws a cast
		// error.
		TTupleProtocol tupleProtocol = (TTupleProtocol) protocol;
		traffic.a = tupleProtocol.readI32();
		traffic.a(true);
		traffic.b = tupleProtocol.readI32();
		traffic.b(true);
	}

	@Override
	public void read(TProtocol protocol, u.aly.SerializableStruct struct)
	        throws u.aly.cn_2
	{
		read(protocol, (u.aly.bm) struct);
	}
}
