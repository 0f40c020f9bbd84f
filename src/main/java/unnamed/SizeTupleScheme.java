/*
 * Tuple form of the two-int struct: both ints are written back to back with no headers or bits,
 * and read takes them in the same order.
 */
package unnamed;

public class SizeTupleScheme extends TupleScheme
{
	SizeTupleScheme()
	{
	}

	public void write(TProtocol protocol, u.aly.bi size)
	        throws u.aly.cn_2
	{
		TTupleProtocol tupleProtocol = (TTupleProtocol) protocol;
		tupleProtocol.writeI32(size.a);
		tupleProtocol.writeI32(size.b);
	}

	@Override
	public void write(TProtocol protocol, u.aly.SerializableStruct struct)
	        throws u.aly.cn_2
	{
		write(protocol, (u.aly.bi) struct);
	}

	public void read(TProtocol protocol, u.aly.bi size)
	        throws u.aly.cn_2
	{
		TTupleProtocol tupleProtocol = (TTupleProtocol) protocol;
		// Swapping these two reads without swapping the writes would silently exchange the two
		// values.
		size.a = tupleProtocol.readI32();
		size.a(true);
		size.b = tupleProtocol.readI32();
		size.b(true);
	}

	@Override
	public void read(TProtocol protocol, u.aly.SerializableStruct struct)
	        throws u.aly.cn_2
	{
		read(protocol, (u.aly.bi) struct);
	}
}
