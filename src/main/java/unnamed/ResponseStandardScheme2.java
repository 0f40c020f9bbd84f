/*
 * Reads and writes a u.aly.bn response in Thrift's field-tagged form, where each member is a
 * nested struct or a list of structs that serializes through its own a (read) and b (write)
 * methods. read walks the fields until the stop marker, builds a new nested object for each
 * recognised id and marks it present. write emits members a to k in order; each is guarded by a
 * null test, and from e_2 on also by a presence check. O() is called at the end of read and before
 * write.
 */
package unnamed;

public class ResponseStandardScheme2 extends StandardScheme<u.aly.bn> {

	ResponseStandardScheme2() {
	}

	@Override
	public void read(TProtocol iprot, u.aly.bn struct)
			throws u.aly.cn_2 {
		iprot.readStructBegin();
		while (true) {
			TField schemeField = iprot.readFieldBegin();
			if (schemeField.type == 0) {
				break;
			}
			switch (schemeField.id) {
			case 1:
				// Type 12 marks a nested struct. The member is replaced by a new instance that
				// consumes its own fields from iprot; any other type is skipped.
				if (schemeField.type == 12) {
					struct.a = new u.aly.ap();
					struct.a.a(iprot);
					struct.a(true);
				} else {
					TProtocolUtil.skip(iprot, schemeField.type);
				}
				break;
			case 2:
				if (schemeField.type == 12) {
					struct.b = new u.aly.ao();
					struct.b.a(iprot);
					struct.b(true);
				} else {
					TProtocolUtil.skip(iprot, schemeField.type);
				}
				break;
			case 3:
				if (schemeField.type == 12) {
					struct.c = new u.aly.ar();
					struct.c.a(iprot);
					struct.c(true);
				} else {
					TProtocolUtil.skip(iprot, schemeField.type);
				}
				break;
			case 4:
				if (schemeField.type == 12) {
					struct.d = new u.aly.bf();
					struct.d.a(iprot);
					struct.d(true);
				} else {
					TProtocolUtil.skip(iprot, schemeField.type);
				}
				break;
			case 5:
				if (schemeField.type == 12) {
					struct.e_2 = new u.aly.am();
					struct.e_2.a(iprot);
					struct.e(true);
				} else {
					TProtocolUtil.skip(iprot, schemeField.type);
				}
				break;
			case 6:
				// Type 15 is a list. Its header gives the element count, which serves both as the
				// loop bound and as the ArrayList's initial capacity; a count of 0 yields an
				// empty, non-null member.
				if (schemeField.type == 15) {
					TList list = iprot.readListBegin();
					struct.f = new java.util.ArrayList<u.aly.bc>(list.size);
					for (int i = 0; i < list.size; ++i) {
						u.aly.bc elem;
						elem = new u.aly.bc();
						elem.a(iprot);
						struct.f
								.add(elem);
					}
					iprot.readListEnd();
					struct.f(true);
				} else {
					TProtocolUtil.skip(iprot, schemeField.type);
				}
				break;
			case 7:
				if (schemeField.type == 15) {
					TList list = iprot.readListBegin();
					struct.g = new java.util.ArrayList<u.aly.bl>(list.size);
					for (int i = 0; i < list.size; ++i) {
						u.aly.bl elem;
						elem = new u.aly.bl();
						elem.a(iprot);
						struct.g
								.add(elem);
					}
					iprot.readListEnd();
					struct.g(true);
				} else {
					TProtocolUtil.skip(iprot, schemeField.type);
				}
				break;
			case 8:
				if (schemeField.type == 12) {
					struct.h = new u.aly.ba();
					struct.h.a(iprot);
					struct.h(true);
				} else {
					TProtocolUtil.skip(iprot, schemeField.type);
				}
				break;
			case 9:
				if (schemeField.type == 12) {
					struct.i = new u.aly.az();
					struct.i.a(iprot);
					struct.i(true);
				} else {
					TProtocolUtil.skip(iprot, schemeField.type);
				}
				break;
			case 10:
				if (schemeField.type == 12) {
					struct.j = new u.aly.an();
					struct.j.a(iprot);
					struct.j(true);
				} else {
					TProtocolUtil.skip(iprot, schemeField.type);
				}
				break;
			case 11:
				if (schemeField.type == 12) {
					struct.k = new u.aly.aq();
					struct.k.a(iprot);
					struct.k(true);
				} else {
					TProtocolUtil.skip(iprot, schemeField.type);
				}
				break;
			// Unknown ids are skipped, so data carrying extra fields still reads.
			default:
				TProtocolUtil.skip(iprot, schemeField.type);
			}
			iprot.readFieldEnd();
		}
		iprot.readStructEnd();
		// No required-field checks precede this, so any subset of members, even none, is accepted
		// before O() runs.
		struct.O();
	}

	@Override
	public void write(TProtocol oprot, u.aly.bn struct)
			throws u.aly.cn_2 {
		struct.O();
		oprot.writeStructBegin(u.aly.bn.P());
		if (struct.a != null) {
			oprot.writeFieldBegin(u.aly.bn.Q());
			struct.a.b(oprot);
			oprot.writeFieldEnd();
		}
		if (struct.b != null) {
			oprot.writeFieldBegin(u.aly.bn.R());
			struct.b.b(oprot);
			oprot.writeFieldEnd();
		}
		if (struct.c != null) {
			oprot.writeFieldBegin(u.aly.bn.S());
			struct.c.b(oprot);
			oprot.writeFieldEnd();
		}
		if (struct.d != null) {
			oprot.writeFieldBegin(u.aly.bn.T());
			struct.d.b(oprot);
			oprot.writeFieldEnd();
		}
		if (struct.e_2 != null) {
			// From e_2 on, a non-null member is still left out unless its presence method (r, w,
			// B, E, H, K or N) returns true.
			if (struct.r()) {
				oprot.writeFieldBegin(u.aly.bn.U());
				struct.e_2.b(oprot);
				oprot.writeFieldEnd();
			}
		}
		if (struct.f != null) {
			if (struct.w()) {
				oprot.writeFieldBegin(u.aly.bn.V());
				// The list header records element type 12 and the current size, so the reader can
				// size its ArrayList and loop exactly that many times.
				oprot
						.writeListBegin(new TList(
								(byte) 12, struct.f.size()));
				for (u.aly.bc elem : struct.f) {
					elem.b(oprot);
				}
				oprot.writeListEnd();
				oprot.writeFieldEnd();
			}
		}
		if (struct.g != null) {
			if (struct.B()) {
				oprot.writeFieldBegin(u.aly.bn.W());
				oprot
						.writeListBegin(new TList(
								(byte) 12, struct.g.size()));
				for (u.aly.bl elem : struct.g) {
					elem.b(oprot);
				}
				oprot.writeListEnd();
				oprot.writeFieldEnd();
			}
		}
		if (struct.h != null) {
			if (struct.E()) {
				oprot.writeFieldBegin(u.aly.bn.X());
				struct.h.b(oprot);
				oprot.writeFieldEnd();
			}
		}
		if (struct.i != null) {
			if (struct.H()) {
				oprot.writeFieldBegin(u.aly.bn.Y());
				struct.i.b(oprot);
				oprot.writeFieldEnd();
			}
		}
		if (struct.j != null) {
			if (struct.K()) {
				oprot.writeFieldBegin(u.aly.bn.Z());
				struct.j.b(oprot);
				oprot.writeFieldEnd();
			}
		}
		if (struct.k != null) {
			if (struct.N()) {
				oprot.writeFieldBegin(u.aly.bn.aa());
				struct.k.b(oprot);
				oprot.writeFieldEnd();
			}
		}
		// The stop field ends read's loop.
		oprot.writeFieldStop();
		oprot.writeStructEnd();
	}

}
