package unnamed;

/**
 * Both fields are i32 and required; unknown ids and wrong wire types are skipped rather than
 * failing.
 */
public class TrafficStandardScheme extends StandardScheme
{
	TrafficStandardScheme()
	{
	}

	public void read(TProtocol protocol, u.aly.bm traffic)
	        throws u.aly.cn_2
	{
		protocol.f();
		while (true) {
			TField field = protocol.h();
			if (field.b == 0) break;
			switch (field.c) {
			case 1:// '\001'
				if (field.b == 8) {
					traffic.a = protocol.s();
					traffic.a(true);
				} else {
					SchemeUtil.a(protocol, field.b);
				}
				break;
			case 2:// '\002'
				if (field.b == 8) {
					traffic.b = protocol.s();
					traffic.b(true);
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
		// The required checks run after the stop marker, so a partial struct still consumes its
		// bytes before it is rejected.
		if (!traffic.e()) {
			throw new u.aly.dh("Required field 'upload_traffic' was not found in serialized data! Struct: " + toString());
		}
		if (!traffic.i()) {
			throw new u.aly.dh("Required field 'download_traffic' was not found in serialized data! Struct: " + toString());
		}
		traffic.j();
	}

	@Override
	public void a(TProtocol protocol, u.aly.ch struct)
	        throws u.aly.dv
	{
		write(protocol, (u.aly.bm) struct);
	}

	public void write(TProtocol protocol, u.aly.bm traffic)
	        throws u.aly.dv
	{
		// Validation runs before writing, so bad data writes no partial output.
		traffic.j();
		protocol.a(u.aly.bm.k());
		protocol.a(u.aly.bm.l());
		protocol.a(traffic.a);
		protocol.b();
		protocol.a(u.aly.bm.m());
		protocol.a(traffic.b);
		protocol.b();
		protocol.c();
		protocol.a();
	}

	@Override
	public void b(TProtocol protocol, u.aly.ch struct)
	        throws u.aly.cn_2
	{
		read(protocol, (u.aly.bm) struct);
	}
}
