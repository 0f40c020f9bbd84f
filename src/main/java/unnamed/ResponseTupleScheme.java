/*
 * Writes and reads the same three-field struct in compact tuple form, with no field headers: the
 * int goes first, then a 2-bit set, then whichever of the string and nested struct the bits mark.
 * Read must consume exactly what write produced, in the same order.
 */
package unnamed;

import java.util.BitSet;

public class ResponseTupleScheme extends TupleScheme
{
	ResponseTupleScheme()
	{
	}

	public void write(TProtocol protocol, u.aly.bj response)
	        throws u.aly.cn_2
	{
		TTupleProtocol tupleProtocol = (TTupleProtocol) protocol;
		tupleProtocol.writeI32(response.a);
		BitSet optionals = new BitSet();
		if (response.i()) {
			optionals.set(0);
		}
		if (response.l()) {
			optionals.set(1);
		}
		// Example: with i() true and l() false the set is {0}, so only the string follows the int,
		// and read then skips the nested struct.
		tupleProtocol.writeBitSet(optionals, 2);
		if (response.i()) {
			tupleProtocol.writeString(response.b);
		}
		if (response.l()) {
			response.c.b(tupleProtocol);
		}
	}

	@Override
	public void write(TProtocol protocol, u.aly.SerializableStruct struct)
	        throws u.aly.cn_2
	{
		write(protocol, (u.aly.bj) struct);
	}

	public void read(TProtocol protocol, u.aly.bj response)
	        throws u.aly.cn_2
	{
		TTupleProtocol tupleProtocol = (TTupleProtocol) protocol;
		response.a = tupleProtocol.readI32();
		response.a(true);
		BitSet optionals = tupleProtocol.readBitSet(2);
		if (optionals.get(0)) {
			response.b = tupleProtocol.readString();
			response.b(true);
		}
		if (optionals.get(1)) {
			response.c = new u.aly.ba();
			response.c.a(tupleProtocol);
			response.c(true);
		}
	}

	@Override
	public void read(TProtocol protocol, u.aly.SerializableStruct struct)
	        throws u.aly.cn_2
	{
		read(protocol, (u.aly.bj) struct);
	}
}
