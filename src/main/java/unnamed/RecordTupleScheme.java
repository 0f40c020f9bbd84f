/*
 * Writes and reads a u.aly.bp record in Thrift's tuple form, with no field ids or types: values a
 * to i go in a fixed order, then a one-bit mask, then j only if the mask bit is set. Both methods
 * must keep exactly the same order.
 */
package unnamed;

import java.util.BitSet;

public class RecordTupleScheme extends TupleScheme<u.aly.bp> {

	RecordTupleScheme() {
	}

	@Override
	public void write(TProtocol prot, u.aly.bp struct)
			throws u.aly.cn_2 {
		TTupleProtocol oprot = (TTupleProtocol) prot;
		oprot.writeString(struct.a);
		oprot.writeString(struct.b);
		oprot.writeString(struct.c);
		oprot.writeI32(struct.d);
		oprot.writeI32(struct.e_2);
		oprot.writeI32(struct.f);
		oprot.writeBinary(struct.g);
		oprot.writeString(struct.h);
		oprot.writeString(struct.i);
		// bit 0 marks the optional trailing field as present
		BitSet optionals = new BitSet();
		if (struct.H()) {
			optionals.set(0);
		}
		// The width 1 must match readBitSet(1). If H() is true, the mask is {0} and the int j
		// follows; otherwise nothing more is written.
		oprot.writeBitSet(optionals, 1);
		if (struct.H()) {
			oprot.writeI32(struct.j);
		}
	}

	@Override
	public void read(TProtocol prot, u.aly.bp struct)
			throws u.aly.cn_2 {
		TTupleProtocol iprot = (TTupleProtocol) prot;
		struct.a = iprot.readString();
		struct.a(true);
		struct.b = iprot.readString();
		struct.b(true);
		struct.c = iprot.readString();
		struct.c(true);
		struct.d = iprot.readI32();
		struct.d(true);
		struct.e_2 = iprot.readI32();
		struct.e(true);
		struct.f = iprot.readI32();
		struct.f(true);
		struct.g = iprot.readBinary();
		struct.g(true);
		struct.h = iprot.readString();
		struct.h(true);
		struct.i = iprot.readString();
		struct.i(true);
		BitSet incoming = iprot.readBitSet(1);
		if (incoming.get(0)) {
			struct.j = iprot.readI32();
			struct.j(true);
		}
	}

}
