package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Field 1 is a string, fields 2-4 are i64, fields 5 and 6 are lists of structs and field 7 is a
 * nested struct.
 */
public class TaskStandardScheme extends StandardScheme
{
	TaskStandardScheme()
	{
	}

	public void read(TProtocol protocol, u.aly.bl task)
	        throws u.aly.cn_2
	{
		protocol.f();
		while (true) {
			TField field = protocol.h();
			if (field.b == 0) {
				break;
			}
			switch (field.c) {
			case 1:// '\001'
				if (field.b == 11) {
					task.a = protocol.v();
					task.a(true);
				} else {
					SchemeUtil.a(protocol, field.b);
				}
				break;
			case 2:// '\002'
				if (field.b == 10) {
					task.b = protocol.t();
					task.b(true);
				} else {
					SchemeUtil.a(protocol, field.b);
				}
				break;
			case 3:// '\003'
				if (field.b == 10) {
					task.c = protocol.t();
					task.c(true);
				} else {
					SchemeUtil.a(protocol, field.b);
				}
				break;
			case 4:// '\004'
				if (field.b == 10) {
					task.d = protocol.t();
					task.d(true);
				} else {
					SchemeUtil.a(protocol, field.b);
				}
				break;
			case 5:// '\005'
				if (field.b == 15) {
					// The list header gives the element count, which sizes the ArrayList before
					// the elements are read one by one.
					TList list = protocol.l();
					task.e_2 = new ArrayList(list.b);
					for (int j = 0; j < list.b; j++) {
						u.aly.bg element = new u.aly.bg();
						element.a(protocol);
						task.e_2.add(element);
					}
					// The list must be closed before the outer field is closed, or the next field
					// header is misread.
					protocol.m();
					task.e(true);
				} else {
					SchemeUtil.a(protocol, field.b);
				}
				break;
			case 6:// '\006'
				if (field.b == 15) {
					TList list = protocol.l();
					task.f = new ArrayList(list.b);
					for (int k = 0; k < list.b; k++) {
						u.aly.be element = new u.aly.be();
						element.a(protocol);
						task.f.add(element);
					}
					protocol.m();
					task.f(true);
				} else {
					SchemeUtil.a(protocol, field.b);
				}
				break;
			case 7:// '\007'
				if (field.b == 12) {
					task.g = new u.aly.bm();
					task.g.a(protocol);
					task.g(true);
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
		// Fields 2 to 4 are required; field 1 and fields 5 to 7 are optional and may be missing.
		if (!task.i()) {
			throw new u.aly.dh("Required field 'start_time' was not found in serialized data! Struct: " + toString());
		}
		if (!task.l()) {
			throw new u.aly.dh("Required field 'end_time' was not found in serialized data! Struct: " + toString());
		}
		if (!task.o()) {
			throw new u.aly.dh("Required field 'duration' was not found in serialized data! Struct: " + toString());
		}
		task.C();
	}

	@Override
	public void a(TProtocol protocol, u.aly.ch struct)
	        throws u.aly.cn_2
	{
		write(protocol, (u.aly.bl) struct);
	}

	public void write(TProtocol protocol, u.aly.bl task)
	        throws u.aly.cn_2
	{
		// Validation runs first, so an invalid task writes nothing.
		task.C();
		protocol.a(u.aly.bl.D());
		// Field 1 is written only when non-null, with no set-flag check.
		if (task.a != null) {
			protocol.a(u.aly.bl.E());
			protocol.a(task.a);
			protocol.b();
		}
		// The three i64 fields are always written, even when they hold 0.
		protocol.a(u.aly.bl.F());
		protocol.a(task.b);
		protocol.b();
		protocol.a(u.aly.bl.G());
		protocol.a(task.c);
		protocol.b();
		protocol.a(u.aly.bl.H());
		protocol.a(task.d);
		protocol.b();
		Iterator iterator;
		if ((task.e_2 != null) && (task.t())) {
			protocol.a(u.aly.bl.I());
			// Elements are written with struct type 12 and the current size; an empty list still
			// writes a header with count 0.
			protocol.a(new TList((byte) 12, task.e_2.size()));
			iterator = task.e_2.iterator();
			while (iterator.hasNext()) {
				((u.aly.bg) iterator.next()).b(protocol);
			}
			protocol.e();
			protocol.b();
		}
		if ((task.f != null) && (task.y())) {
			protocol.a(u.aly.bl.J());
			protocol.a(new TList((byte) 12, task.f.size()));
			iterator = task.f.iterator();
			while (iterator.hasNext()) {
				((u.aly.be) iterator.next()).b(protocol);
			}
			protocol.e();
			protocol.b();
		}
		if ((task.g != null) && (task.B())) {
			protocol.a(u.aly.bl.K());
			task.g.b(protocol);
			protocol.b();
		}
		protocol.c();
		protocol.a();
	}

	@Override
	public void b(TProtocol protocol, u.aly.ch struct)
	        throws u.aly.cn_2
	{
		read(protocol, (u.aly.bl) struct);
	}
}
