/*
 * Reads and writes a struct of two ints, ids 1 and 2, in tagged form. After the field loop, a
 * false from e() or i() throws dh. j() runs at the end of read and at the start of write.
 */
package unnamed;

public class TrafficStandardScheme extends StandardScheme
{
	TrafficStandardScheme()
	{
	}

	public void read(TProtocol protocol, u.aly.bm traffic)
	        throws u.aly.cn_2
	{
		protocol.readStructBegin();
		while (true) {
			TField field = protocol.readFieldBegin();
			// Type code 0 is the loop's only exit. Any other id, or a known id with another type
			// code, is skipped so reading carries on.
			if (field.type == 0) break;
			switch (field.id) {
			case 1:
				if (field.type == 8) {
					traffic.a = protocol.readI32();
					traffic.a(true);
				} else {
					TProtocolUtil.skip(protocol, field.type);
				}
				break;
			case 2:
				if (field.type == 8) {
					traffic.b = protocol.readI32();
					traffic.b(true);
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
		if (!traffic.e()) {
			throw new u.aly.dh("Required field 'upload_traffic' was not found in serialized data! Struct: " + toString());
		}
		if (!traffic.i()) {
			throw new u.aly.dh("Required field 'download_traffic' was not found in serialized data! Struct: " + toString());
		}
		traffic.j();
	}

	@Override
	public void write(TProtocol protocol, u.aly.SerializableStruct struct)
	        throws u.aly.cn_2
	{
		write(protocol, (u.aly.bm) struct);
	}

	public void write(TProtocol protocol, u.aly.bm traffic)
	        throws u.aly.cn_2
	{
		traffic.j();
		protocol.writeStructBegin(u.aly.bm.k());
		// Both ints are always written in id order, followed by the stop marker.
		protocol.writeFieldBegin(u.aly.bm.l());
		protocol.writeI32(traffic.a);
		protocol.writeFieldEnd();
		protocol.writeFieldBegin(u.aly.bm.m());
		protocol.writeI32(traffic.b);
		protocol.writeFieldEnd();
		protocol.writeFieldStop();
		protocol.writeStructEnd();
	}

	@Override
	public void read(TProtocol protocol, u.aly.SerializableStruct struct)
	        throws u.aly.cn_2
	{
		read(protocol, (u.aly.bm) struct);
	}
}
