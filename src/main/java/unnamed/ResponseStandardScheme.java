package unnamed;

/**
 * Field 1 is an i32, field 2 a string and field 3 a nested struct; unknown ids and wrong wire
 * types are skipped.
 */
public class ResponseStandardScheme extends StandardScheme
{
	ResponseStandardScheme()
	{
	}

	public void read(TProtocol protocol, u.aly.bj response)
	        throws u.aly.cn_2
	{
		protocol.f();
		while (true) {
			TField field = protocol.h();
			if (field.b == 0) break;
			switch (field.c) {
			case 1:// '\001'
				if (field.b == 8) {
					response.a = protocol.s();
					response.a(true);
				} else {
					SchemeUtil.a(protocol, field.b);
				}
				break;
			case 2:// '\002'
				if (field.b == 11) {
					response.b = protocol.v();
					response.b(true);
				} else {
					SchemeUtil.a(protocol, field.b);
				}
				break;
			case 3:// '\003'
				if (field.b == 12) {
					// A fresh nested struct is built and read in place, replacing any earlier
					// value.
					response.c = new u.aly.ba();
					response.c.a(protocol);
					response.c(true);
				} else {
					SchemeUtil.a(protocol, field.b);
				}
				break;
			default:
				SchemeUtil.a(protocol, field.b);
			}
			protocol.i();
		}
		protocol.g();
		// Only resp_code is required; fields 2 and 3 may be absent.
		if (!response.e()) {
			throw new u.aly.dh("Required field 'resp_code' was not found in serialized data! Struct: " + toString());
		}
		response.m();
	}

	@Override
	public void a(TProtocol protocol, u.aly.ch struct)
	        throws u.aly.cn_2
	{
		write(protocol, (u.aly.bj) struct);
	}

	public void write(TProtocol protocol, u.aly.bj response)
	        throws u.aly.cn_2
	{
		response.m();
		protocol.a(u.aly.bj.n());
		protocol.a(u.aly.bj.o());
		protocol.a(response.a);
		protocol.b();
		// Optional fields are written only when they are both non-null and flagged set.
		if ((response.b != null) && (response.i())) {
			protocol.a(u.aly.bj.p());
			protocol.a(response.b);
			protocol.b();
		}
		if ((response.c != null) && (response.l())) {
			protocol.a(u.aly.bj.q());
			response.c.b(protocol);
			protocol.b();
		}
		protocol.c();
		protocol.a();
	}

	@Override
	public void b(TProtocol protocol, u.aly.ch struct)
	        throws u.aly.cn_2
	{
		read(protocol, (u.aly.bj) struct);
	}
}
