/*
 * Writes and reads a u.aly.bn response in Thrift's tuple form. Members a to d always go first with
 * no headers, then a seven-bit mask for the optional members e_2 to k, then each member whose bit
 * is set, in bit order. Both sides depend on that order and on the mask width of 7 matching.
 */
package unnamed;

import java.util.BitSet;

public class ResponseTupleScheme2 extends TupleScheme<u.aly.bn> {

	ResponseTupleScheme2() {
	}

	@Override
	public void write(TProtocol prot, u.aly.bn struct)
			throws u.aly.cn_2 {
		TTupleProtocol oprot = (TTupleProtocol) prot;
		// a to d are dereferenced with no null check, so all four must be set before write is
		// called.
		struct.a.b(oprot);
		struct.b.b(oprot);
		struct.c.b(oprot);
		struct.d.b(oprot);
		// one bit per optional field that is present
		BitSet optionals = new BitSet();
		if (struct.r()) {
			optionals.set(0);
		}
		if (struct.w()) {
			optionals.set(1);
		}
		if (struct.B()) {
			optionals.set(2);
		}
		if (struct.E()) {
			optionals.set(3);
		}
		if (struct.H()) {
			optionals.set(4);
		}
		if (struct.K()) {
			optionals.set(5);
		}
		if (struct.N()) {
			optionals.set(6);
		}
		// For example, with f holding 3 elements and h present, bits 1 and 3 are set, and the
		// stream then carries i32 3, three bc entries, and h.
		oprot.writeBitSet(optionals, 7);
		if (struct.r()) {
			struct.e_2.b(oprot);
		}
		if (struct.w()) {
			{
				// A list carries only an i32 count and its elements; unlike the standard form,
				// there is no header with an element type.
				oprot.writeI32(struct.f.size());
				for (u.aly.bc elem : struct.f) {
					elem.b(oprot);
				}
			}
		}
		if (struct.B()) {
			{
				oprot.writeI32(struct.g.size());
				for (u.aly.bl elem : struct.g) {
					elem.b(oprot);
				}
			}
		}
		if (struct.E()) {
			struct.h.b(oprot);
		}
		if (struct.H()) {
			struct.i.b(oprot);
		}
		if (struct.K()) {
			struct.j.b(oprot);
		}
		if (struct.N()) {
			struct.k.b(oprot);
		}
	}

	@Override
	public void read(TProtocol prot, u.aly.bn struct)
			throws u.aly.cn_2 {
		TTupleProtocol iprot = (TTupleProtocol) prot;
		struct.a = new u.aly.ap();
		struct.a.a(iprot);
		struct.a(true);
		struct.b = new u.aly.ao();
		struct.b.a(iprot);
		struct.b(true);
		struct.c = new u.aly.ar();
		struct.c.a(iprot);
		struct.c(true);
		struct.d = new u.aly.bf();
		struct.d.a(iprot);
		struct.d(true);
		BitSet incoming = iprot.readBitSet(7);
		if (incoming.get(0)) {
			struct.e_2 = new u.aly.am();
			struct.e_2.a(iprot);
			struct.e(true);
		}
		if (incoming.get(1)) {
			{
				// The TList is built locally from the count just read, only to hold the size; no
				// list header exists on the wire.
				TList list = new TList(
						(byte) 12, iprot.readI32());
				struct.f = new java.util.ArrayList<u.aly.bc>(list.size);
				for (int i = 0; i < list.size; ++i) {
					u.aly.bc elem;
					elem = new u.aly.bc();
					elem.a(iprot);
					struct.f
							.add(elem);
				}
			}
			struct.f(true);
		}
		if (incoming.get(2)) {
			{
				TList list = new TList(
						(byte) 12, iprot.readI32());
				struct.g = new java.util.ArrayList<u.aly.bl>(list.size);
				for (int i = 0; i < list.size; ++i) {
					u.aly.bl elem;
					elem = new u.aly.bl();
					elem.a(iprot);
					struct.g
							.add(elem);
				}
			}
			struct.g(true);
		}
		if (incoming.get(3)) {
			struct.h = new u.aly.ba();
			struct.h.a(iprot);
			struct.h(true);
		}
		if (incoming.get(4)) {
			struct.i = new u.aly.az();
			struct.i.a(iprot);
			struct.i(true);
		}
		if (incoming.get(5)) {
			struct.j = new u.aly.an();
			struct.j.a(iprot);
			struct.j(true);
		}
		if (incoming.get(6)) {
			struct.k = new u.aly.aq();
			struct.k.a(iprot);
			struct.k(true);
		}
	}

}
