/*
 * Encodes an av record in the tuple layout in a fixed order: string a, the map as a count and its
 * entries, long e_2, a two-bit mask, then c and d only where their bits are set. The reader
 * mirrors that order and assumes string keys and struct values, since no type header is sent. Both
 * methods cast the protocol to TTupleProtocol.
 */
package unnamed;

import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import u.aly.av;
import u.aly.bh;
import u.aly.SerializableStruct;
import u.aly.cn_2;

public class TsTupleScheme extends TupleScheme {

  TsTupleScheme() {}

  @Override
  public void write(TProtocol prot, SerializableStruct struct) throws cn_2 {
    writeFieldsTuple(prot, (av)struct);
  }

  @Override
  public void read(TProtocol prot, SerializableStruct struct) throws cn_2 {
    readFieldsTuple(prot, (av)struct);
  }

  
	public void writeFieldsTuple(TProtocol prot, av struct) throws cn_2 {
		TTupleProtocol oprot = (TTupleProtocol) prot;
        oprot.writeString(struct.a);
        {
          // Only the entry count precedes the entries; there is no key or value type byte.
          oprot.writeI32(struct.b.size());
          for (Map.Entry entry : (Set<Map.Entry>) struct.b.entrySet())
          {
            oprot.writeString((String) entry.getKey());
            ((bh) entry.getValue()).b(oprot);
          }
        }
        oprot.writeI64(struct.e_2);
        // Bit 0 stands for c (struct.m()) and bit 1 for d (struct.p()). For example, with only d
        // present just bit 1 is set, and the stream ends with one 32-bit value.
        BitSet optionals = new BitSet();
        if (struct.m()) {
          optionals.set(0);
        }
        if (struct.p()) {
          optionals.set(1);
        }
        oprot.writeBitSet(optionals, 2);
        if (struct.m()) {
          oprot.writeI64(struct.c);
        }
        if (struct.p()) {
          oprot.writeI32(struct.d);
        }
    
	}

	// Thrift type codes: 11 = string, 12 = struct
	public void readFieldsTuple(TProtocol prot, av struct) throws cn_2 {
		TTupleProtocol iprot = (TTupleProtocol) prot;
        struct.a = iprot.readString();
        struct.a(true);
        {
          final TMap map = new TMap((byte) 11, (byte) 12, iprot.readI32());
          struct.b = new HashMap<String, bh>(2*map.size);
          for (int i = 0; i < map.size; ++i)
          {
            String key = iprot.readString();
            bh value = new bh();
            value.a(iprot);
            struct.b.put(key, value);
          }
        }
        // a, b and e_2 are reported set unconditionally because this layout always carries them.
        struct.b(true);
        struct.e_2 = iprot.readI64();
        struct.e(true);
        BitSet incoming = iprot.readBitSet(2);
        if (incoming.get(0)) {
          struct.c = iprot.readI64();
          struct.c(true);
        }
        if (incoming.get(1)) {
          struct.d = iprot.readI32();
          struct.d(true);
        }
    
	}
}
