/*
 * Reads and writes a u.aly.bp record in Thrift's field-tagged form, where each value carries its
 * id and type, so fields may arrive in any order or be absent. read loops over fields until the
 * stop marker, fills the matching member and marks it set, then rejects input that lacks any of
 * three required values. write emits members a through j in order and ends with a stop marker.
 */
package unnamed;

public class RecordStandardScheme extends StandardScheme<u.aly.bp> {

	RecordStandardScheme() {
	}

	@Override
	public void read(TProtocol iprot, u.aly.bp struct)
			throws u.aly.cn_2 {
		iprot.readStructBegin();
		while (true) {
			TField schemeField = iprot.readFieldBegin();
			// Type 0 is Thrift's stop marker and the only way out of the loop.
			if (schemeField.type == 0) {
				break;
			}
			switch (schemeField.id) {
			case 1:
				// Each case takes the value only when the wire type matches (11 for string or
				// binary, 8 for i32). A mismatched type is skipped whole, so the stream stays
				// aligned on the next field.
				if (schemeField.type == 11) {
					struct.a = iprot.readString();
					struct.a(true);
				} else {
					TProtocolUtil.skip(iprot, schemeField.type);
				}
				break;
			case 2:
				if (schemeField.type == 11) {
					struct.b = iprot.readString();
					struct.b(true);
				} else {
					TProtocolUtil.skip(iprot, schemeField.type);
				}
				break;
			case 3:
				if (schemeField.type == 11) {
					struct.c = iprot.readString();
					struct.c(true);
				} else {
					TProtocolUtil.skip(iprot, schemeField.type);
				}
				break;
			case 4:
				if (schemeField.type == 8) {
					struct.d = iprot.readI32();
					struct.d(true);
				} else {
					TProtocolUtil.skip(iprot, schemeField.type);
				}
				break;
			case 5:
				if (schemeField.type == 8) {
					struct.e_2 = iprot.readI32();
					struct.e(true);
				} else {
					TProtocolUtil.skip(iprot, schemeField.type);
				}
				break;
			case 6:
				if (schemeField.type == 8) {
					struct.f = iprot.readI32();
					struct.f(true);
				} else {
					TProtocolUtil.skip(iprot, schemeField.type);
				}
				break;
			case 7:
				if (schemeField.type == 11) {
					struct.g = iprot.readBinary();
					struct.g(true);
				} else {
					TProtocolUtil.skip(iprot, schemeField.type);
				}
				break;
			case 8:
				if (schemeField.type == 11) {
					struct.h = iprot.readString();
					struct.h(true);
				} else {
					TProtocolUtil.skip(iprot, schemeField.type);
				}
				break;
			case 9:
				if (schemeField.type == 11) {
					struct.i = iprot.readString();
					struct.i(true);
				} else {
					TProtocolUtil.skip(iprot, schemeField.type);
				}
				break;
			case 10:
				if (schemeField.type == 8) {
					struct.j = iprot.readI32();
					struct.j(true);
				} else {
					TProtocolUtil.skip(iprot, schemeField.type);
				}
				break;
			default:
				TProtocolUtil.skip(iprot, schemeField.type);
			}
			// readFieldEnd must follow every field, skipped ones included, to keep the protocol's
			// nesting balanced.
			iprot.readFieldEnd();
		}
		iprot.readStructEnd();
		// These checks run only after the whole struct is consumed; if o, r or u reports a
		// required value missing, the read aborts with u.aly.dh.
		if (!struct.o()) {
			throw new u.aly.dh(
					"Required field 'serial_num' was not found in serialized data! Struct: "
							+ toString());
		}
		if (!struct.r()) {
			throw new u.aly.dh(
					"Required field 'ts_secs' was not found in serialized data! Struct: "
							+ toString());
		}
		if (!struct.u()) {
			throw new u.aly.dh(
					"Required field 'length' was not found in serialized data! Struct: "
							+ toString());
		}
		struct.I();
	}

	@Override
	public void write(TProtocol oprot, u.aly.bp struct)
			throws u.aly.cn_2 {
		// I() is called before any bytes are written, so if it throws, nothing partial reaches
		// oprot.
		struct.I();
		oprot.writeStructBegin(u.aly.bp.J());
		// Reference members a, b, c, g, h and i are written only when non-null, so a null member
		// is simply absent on the wire.
		if (struct.a != null) {
			oprot.writeFieldBegin(u.aly.bp.K());
			oprot.writeString(struct.a);
			oprot.writeFieldEnd();
		}
		if (struct.b != null) {
			oprot.writeFieldBegin(u.aly.bp.L());
			oprot.writeString(struct.b);
			oprot.writeFieldEnd();
		}
		if (struct.c != null) {
			oprot.writeFieldBegin(u.aly.bp.M());
			oprot.writeString(struct.c);
			oprot.writeFieldEnd();
		}
		// d, e_2 and f are written unconditionally because an int cannot be null; a default 0 is
		// sent as is.
		oprot.writeFieldBegin(u.aly.bp.N());
		oprot.writeI32(struct.d);
		oprot.writeFieldEnd();
		oprot.writeFieldBegin(u.aly.bp.O());
		oprot.writeI32(struct.e_2);
		oprot.writeFieldEnd();
		oprot.writeFieldBegin(u.aly.bp.P());
		oprot.writeI32(struct.f);
		oprot.writeFieldEnd();
		if (struct.g != null) {
			oprot.writeFieldBegin(u.aly.bp.Q());
			oprot.writeBinary(struct.g);
			oprot.writeFieldEnd();
		}
		if (struct.h != null) {
			oprot.writeFieldBegin(u.aly.bp.R());
			oprot.writeString(struct.h);
			oprot.writeFieldEnd();
		}
		if (struct.i != null) {
			oprot.writeFieldBegin(u.aly.bp.S());
			oprot.writeString(struct.i);
			oprot.writeFieldEnd();
		}
		// j is a primitive, so it is guarded by H() rather than a null test.
		if (struct.H()) {
			oprot.writeFieldBegin(u.aly.bp.T());
			oprot.writeI32(struct.j);
			oprot.writeFieldEnd();
		}
		// The stop field is what ends read's loop at type 0.
		oprot.writeFieldStop();
		oprot.writeStructEnd();
	}

}
