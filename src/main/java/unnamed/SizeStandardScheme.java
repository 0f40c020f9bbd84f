/*
 * Reads and writes a struct of two ints, ids 1 and 2, in tagged form. Unknown ids and fields whose
 * type code doesn't match are skipped. After reading, a false from either e() or i() throws dh
 * before j() runs on the result.
 */
package unnamed;

public class SizeStandardScheme extends StandardScheme
{
	SizeStandardScheme()
	{
	}

	public void read(TProtocol protocol, u.aly.bi size)
	        throws u.aly.cn_2
	{
		protocol.readStructBegin();
		while (true) {
			TField field = protocol.readFieldBegin();
			if (field.type == 0) break;
			switch (field.id) {
			case 1:
				if (field.type == 8) {
					size.a = protocol.readI32();
					size.a(true);
				} else {
					TProtocolUtil.skip(protocol, field.type);
				}
				break;
			case 2:
				if (field.type == 8) {
					size.b = protocol.readI32();
					size.b(true);
				} else {
					TProtocolUtil.skip(protocol, field.type);
				}
				break;
			default:
				TProtocolUtil.skip(protocol, field.type);
			}
			protocol.readFieldEnd();
		}
		protocol.readStructEnd();
		// The e() check runs first, so input that fails both checks reports the 'height' message.
		if (!size.e()) {
			throw new u.aly.dh("Required field 'height' was not found in serialized data! Struct: " + toString());
		}
		if (!size.i()) {
			throw new u.aly.dh("Required field 'width' was not found in serialized data! Struct: " + toString());
		}
		size.j();
	}

	@Override
	public void write(TProtocol protocol, u.aly.SerializableStruct struct)
	        throws u.aly.cn_2
	{
		write(protocol, (u.aly.bi) struct);
	}

	public void write(TProtocol protocol, u.aly.bi size)
	        throws u.aly.cn_2
	{
		// j() runs before any output, matching the call that ends read, and both ints are then
		// written unconditionally in id order.
		size.j();
		protocol.writeStructBegin(u.aly.bi.k());
		protocol.writeFieldBegin(u.aly.bi.l());
		protocol.writeI32(size.a);
		protocol.writeFieldEnd();
		protocol.writeFieldBegin(u.aly.bi.m());
		protocol.writeI32(size.b);
		protocol.writeFieldEnd();
		protocol.writeFieldStop();
		protocol.writeStructEnd();
	}

	@Override
	public void read(TProtocol protocol, u.aly.SerializableStruct struct)
	        throws u.aly.cn_2
	{
		read(protocol, (u.aly.bi) struct);
	}
}
