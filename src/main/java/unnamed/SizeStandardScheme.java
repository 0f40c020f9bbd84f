package unnamed;

/**
 * Reads and writes this struct field by field, so fields 1 and 2 (both i32) can arrive in any
 * order and unknown fields are skipped.
 */
public class SizeStandardScheme extends StandardScheme
{
	SizeStandardScheme()
	{
	}

	public void read(TProtocol protocol, u.aly.bi size)
	        throws u.aly.cn_2
	{
		protocol.f();
		while (true) {
			TField field = protocol.h();
			// A field type of 0 is the stop marker that ends the struct.
			if (field.b == 0) break;
			switch (field.c) {
			case 1:// '\001'
				if (field.b == 8) {
					size.a = protocol.s();
					size.a(true);
				} else {
					// A known id with the wrong wire type is skipped, so that field stays unset.
					SchemeUtil.a(protocol, field.b);
				}
				break;
			case 2:// '\002'
				if (field.b == 8) {
					size.b = protocol.s();
					size.b(true);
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
		// Both fields are required; a struct missing either one is rejected after the whole struct
		// has been consumed.
		if (!size.e()) {
			throw new u.aly.dh("Required field 'height' was not found in serialized data! Struct: " + toString());
		}
		if (!size.i()) {
			throw new u.aly.dh("Required field 'width' was not found in serialized data! Struct: " + toString());
		}
		size.j();
	}

	@Override
	public void a(TProtocol protocol, u.aly.ch struct)
	        throws u.aly.dv
	{
		write(protocol, (u.aly.bi) struct);
	}

	public void write(TProtocol protocol, u.aly.bi size)
	        throws u.aly.dv
	{
		// Validation runs before anything is written, so an invalid struct writes no bytes.
		size.j();
		protocol.a(u.aly.bi.k());
		protocol.a(u.aly.bi.l());
		protocol.a(size.a);
		protocol.b();
		protocol.a(u.aly.bi.m());
		protocol.a(size.b);
		protocol.b();
		protocol.c();
		protocol.a();
	}

	@Override
	public void b(TProtocol protocol, u.aly.ch struct)
	        throws u.aly.cn_2
	{
		read(protocol, (u.aly.bi) struct);
	}
}
