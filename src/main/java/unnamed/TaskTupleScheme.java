/*
 * Tuple form of the seven-field struct: the string and the three longs go first with no headers,
 * then a 3-bit set for the two lists and the nested struct, then only the items the bits mark.
 * Read mirrors write step for step, so any change to the order, the bit positions or the set width
 * must be made in both.
 */
package unnamed;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;

public class TaskTupleScheme extends TupleScheme
{
	TaskTupleScheme()
	{
	}

	public void write(TProtocol protocol, u.aly.bl task)
	        throws u.aly.cn_2
	{
		TTupleProtocol tupleProtocol = (TTupleProtocol) protocol;
		// The string has no bit of its own here and is always written, so the reader always reads
		// one.
		tupleProtocol.writeString(task.a);
		tupleProtocol.writeI64(task.b);
		tupleProtocol.writeI64(task.c);
		tupleProtocol.writeI64(task.d);
		BitSet optionals = new BitSet();
		if (task.t()) {
			optionals.set(0);
		}
		if (task.y()) {
			optionals.set(1);
		}
		if (task.B()) {
			optionals.set(2);
		}
		tupleProtocol.writeBitSet(optionals, 3);
		Iterator iterator;
		if (task.t()) {
			// Each list is sent as an int count followed by its elements. For example, two
			// elements give 2 then two structs, and the reader loops that many times.
			tupleProtocol.writeI32(task.e_2.size());
			iterator = task.e_2.iterator();
			while (iterator.hasNext()) {
				((u.aly.bg) iterator.next()).b(tupleProtocol);
			}
		}
		if (task.y()) {
			tupleProtocol.writeI32(task.f.size());
			iterator = task.f.iterator();
			while (iterator.hasNext()) {
				((u.aly.be) iterator.next()).b(tupleProtocol);
			}
		}
		if (task.B()) {
			task.g.b(tupleProtocol);
		}
	}

	@Override
	public void write(TProtocol protocol, u.aly.SerializableStruct struct)
	        throws u.aly.cn_2
	{
		write(protocol, (u.aly.bl) struct);
	}

	public void read(TProtocol protocol, u.aly.bl task)
	        throws u.aly.cn_2
	{
		TTupleProtocol tupleProtocol = (TTupleProtocol) protocol;
		task.a = tupleProtocol.readString();
		task.a(true);
		task.b = tupleProtocol.readI64();
		task.b(true);
		task.c = tupleProtocol.readI64();
		task.c(true);
		task.d = tupleProtocol.readI64();
		task.d(true);
		BitSet optionals = tupleProtocol.readBitSet(3);
		int j;
		if (optionals.get(0)) {
			// Element type code 12 is fixed here rather than read, since only the count is on the
			// wire.
			TList list = new TList((byte) 12, tupleProtocol.readI32());
			task.e_2 = new ArrayList(list.size);
			for (j = 0; j < list.size; j++) {
				u.aly.bg element = new u.aly.bg();
				element.a(tupleProtocol);
				task.e_2.add(element);
			}
			task.e(true);
		}
		if (optionals.get(1)) {
			TList list = new TList((byte) 12, tupleProtocol.readI32());
			task.f = new ArrayList(list.size);
			for (int k = 0; k < list.size; k++) {
				u.aly.be element = new u.aly.be();
				element.a(tupleProtocol);
				task.f.add(element);
			}
			task.f(true);
		}
		if (optionals.get(2)) {
			task.g = new u.aly.bm();
			task.g.a(tupleProtocol);
			task.g(true);
		}
	}

	@Override
	public void read(TProtocol protocol, u.aly.SerializableStruct struct)
	        throws u.aly.cn_2
	{
		read(protocol, (u.aly.bl) struct);
	}
}
