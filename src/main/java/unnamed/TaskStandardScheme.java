/*
 * Reads and writes a seven-field struct in tagged form: a string (id 1), three longs (ids 2–4),
 * two lists of nested structs (ids 5 and 6) and one nested struct (id 7) of the class that
 * TrafficStandardScheme and TrafficTupleScheme handle. Reading accepts the fields in any order and
 * skips unknown ids and mismatched types. It then throws dh unless the i(), l() and o() checks all
 * pass, and finally calls C(). Writing calls C() first, then emits the fields in id order and
 * leaves out the lists and nested struct when they are null or their check fails.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class TaskStandardScheme extends StandardScheme
{
	TaskStandardScheme()
	{
	}

	public void read(TProtocol protocol, u.aly.bl task)
	        throws u.aly.cn_2
	{
		protocol.readStructBegin();
		while (true) {
			TField field = protocol.readFieldBegin();
			if (field.type == 0) {
				break;
			}
			switch (field.id) {
			case 1:
				if (field.type == 11) {
					task.a = protocol.readString();
					task.a(true);
				} else {
					TProtocolUtil.skip(protocol, field.type);
				}
				break;
			case 2:
				if (field.type == 10) {
					task.b = protocol.readI64();
					task.b(true);
				} else {
					TProtocolUtil.skip(protocol, field.type);
				}
				break;
			case 3:
				if (field.type == 10) {
					task.c = protocol.readI64();
					task.c(true);
				} else {
					TProtocolUtil.skip(protocol, field.type);
				}
				break;
			case 4:
				if (field.type == 10) {
					task.d = protocol.readI64();
					task.d(true);
				} else {
					TProtocolUtil.skip(protocol, field.type);
				}
				break;
			case 5:
				if (field.type == 15) {
					// The list header supplies the element count, which presizes the ArrayList,
					// and each element then reads itself from the protocol. readListEnd must
					// follow to keep the protocol in step. A count of 0 gives an empty list, and
					// e(true) is still called.
					TList list = protocol.readListBegin();
					task.e_2 = new ArrayList(list.size);
					for (int j = 0; j < list.size; j++) {
						u.aly.bg element = new u.aly.bg();
						element.a(protocol);
						task.e_2.add(element);
					}
					protocol.readListEnd();
					task.e(true);
				} else {
					TProtocolUtil.skip(protocol, field.type);
				}
				break;
			case 6:
				if (field.type == 15) {
					TList list = protocol.readListBegin();
					task.f = new ArrayList(list.size);
					for (int k = 0; k < list.size; k++) {
						u.aly.be element = new u.aly.be();
						element.a(protocol);
						task.f.add(element);
					}
					protocol.readListEnd();
					task.f(true);
				} else {
					TProtocolUtil.skip(protocol, field.type);
				}
				break;
			case 7:
				if (field.type == 12) {
					task.g = new u.aly.bm();
					task.g.a(protocol);
					task.g(true);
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
		// The three checks run in this order, so the first one that fails decides which message is
		// thrown.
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
	public void write(TProtocol protocol, u.aly.SerializableStruct struct)
	        throws u.aly.cn_2
	{
		write(protocol, (u.aly.bl) struct);
	}

	public void write(TProtocol protocol, u.aly.bl task)
	        throws u.aly.cn_2
	{
		task.C();
		protocol.writeStructBegin(u.aly.bl.D());
		// The string is written whenever it is non-null, with no separate check call, unlike the
		// later lists and nested struct.
		if (task.a != null) {
			protocol.writeFieldBegin(u.aly.bl.E());
			protocol.writeString(task.a);
			protocol.writeFieldEnd();
		}
		// The three longs are written unconditionally.
		protocol.writeFieldBegin(u.aly.bl.F());
		protocol.writeI64(task.b);
		protocol.writeFieldEnd();
		protocol.writeFieldBegin(u.aly.bl.G());
		protocol.writeI64(task.c);
		protocol.writeFieldEnd();
		protocol.writeFieldBegin(u.aly.bl.H());
		protocol.writeI64(task.d);
		protocol.writeFieldEnd();
		Iterator iterator;
		if ((task.e_2 != null) && (task.t())) {
			protocol.writeFieldBegin(u.aly.bl.I());
			// The header carries element type code 12 and the list's current size. For example,
			// three elements give a count of 3 followed by three element structs.
			protocol.writeListBegin(new TList((byte) 12, task.e_2.size()));
			iterator = task.e_2.iterator();
			while (iterator.hasNext()) {
				((u.aly.bg) iterator.next()).b(protocol);
			}
			protocol.writeListEnd();
			protocol.writeFieldEnd();
		}
		if ((task.f != null) && (task.y())) {
			protocol.writeFieldBegin(u.aly.bl.J());
			protocol.writeListBegin(new TList((byte) 12, task.f.size()));
			iterator = task.f.iterator();
			while (iterator.hasNext()) {
				((u.aly.be) iterator.next()).b(protocol);
			}
			protocol.writeListEnd();
			protocol.writeFieldEnd();
		}
		if ((task.g != null) && (task.B())) {
			protocol.writeFieldBegin(u.aly.bl.K());
			task.g.b(protocol);
			protocol.writeFieldEnd();
		}
		protocol.writeFieldStop();
		protocol.writeStructEnd();
	}

	@Override
	public void read(TProtocol protocol, u.aly.SerializableStruct struct)
	        throws u.aly.cn_2
	{
		read(protocol, (u.aly.bl) struct);
	}
}
