/*
 * Reads and writes a three-field struct in tagged form, where each field is preceded by its id and
 * a type code: an int at id 1, a string at id 2 and a nested struct at id 3. Reading loops over
 * field headers, so the fields may arrive in any order, while writing emits them in id order. The
 * two overrides that take a SerializableStruct only cast and forward, so a struct of any other
 * class fails with a cast error.
 */
package unnamed;

public class ResponseStandardScheme extends StandardScheme
{
	ResponseStandardScheme()
	{
	}

	public void read(TProtocol protocol, u.aly.bj response)
	        throws u.aly.cn_2
	{
		protocol.readStructBegin();
		while (true) {
			TField field = protocol.readFieldBegin();
			// Type code 0 is the loop's only exit.
			if (field.type == 0) break;
			switch (field.id) {
			case 1:
				if (field.type == 8) {
					response.a = protocol.readI32();
					response.a(true);
				} else {
					// A known id with an unexpected type code is skipped rather than rejected, and
					// that field's value and flag are left untouched.
					TProtocolUtil.skip(protocol, field.type);
				}
				break;
			case 2:
				if (field.type == 11) {
					response.b = protocol.readString();
					response.b(true);
				} else {
					TProtocolUtil.skip(protocol, field.type);
				}
				break;
			case 3:
				if (field.type == 12) {
					response.c = new u.aly.ba();
					response.c.a(protocol);
					response.c(true);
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
		// Only the e() check runs after the loop, so input without ids 2 and 3 still reads without
		// error.
		if (!response.e()) {
			throw new u.aly.dh("Required field 'resp_code' was not found in serialized data! Struct: " + toString());
		}
		response.m();
	}

	@Override
	public void write(TProtocol protocol, u.aly.SerializableStruct struct)
	        throws u.aly.cn_2
	{
		write(protocol, (u.aly.bj) struct);
	}

	public void write(TProtocol protocol, u.aly.bj response)
	        throws u.aly.cn_2
	{
		response.m();
		protocol.writeStructBegin(u.aly.bj.n());
		protocol.writeFieldBegin(u.aly.bj.o());
		protocol.writeI32(response.a);
		protocol.writeFieldEnd();
		// Ids 2 and 3 are written only when their value is non-null and their i() or l() check
		// holds, while id 1 is always written.
		if ((response.b != null) && (response.i())) {
			protocol.writeFieldBegin(u.aly.bj.p());
			protocol.writeString(response.b);
			protocol.writeFieldEnd();
		}
		if ((response.c != null) && (response.l())) {
			protocol.writeFieldBegin(u.aly.bj.q());
			response.c.b(protocol);
			protocol.writeFieldEnd();
		}
		protocol.writeFieldStop();
		protocol.writeStructEnd();
	}

	@Override
	public void read(TProtocol protocol, u.aly.SerializableStruct struct)
	        throws u.aly.cn_2
	{
		read(protocol, (u.aly.bj) struct);
	}
}
