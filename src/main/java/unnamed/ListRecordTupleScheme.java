/*
 * Encodes an az record in the compact tuple layout, which carries no field ids or types, so the
 * writer and reader must agree on the order. The order is the map, then a two-bit presence mask,
 * then the list and the string only where their bits are set. The map is written unconditionally
 * here, unlike the field-tagged scheme. Both methods cast the protocol to TTupleProtocol.
 */
package unnamed;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import u.aly.ax;
import u.aly.ay;
import u.aly.az;
import u.aly.SerializableStruct;
import u.aly.cn_2;

public class ListRecordTupleScheme extends TupleScheme {

  ListRecordTupleScheme() {}

  @Override
  public void write(TProtocol prot, SerializableStruct struct) throws cn_2 {
    writeFieldsTuple(prot, (az)struct);
  }

  @Override
  public void read(TProtocol prot, SerializableStruct struct) throws cn_2 {
    readFieldsTuple(prot, (az)struct);
  }

  
	public void writeFieldsTuple(TProtocol prot, az struct) throws cn_2 {
		TTupleProtocol oprot = (TTupleProtocol) prot;
        {
          // No map header is written, only the entry count; the reader rebuilds the header with
          // fixed key and value types.
          oprot.writeI32(struct.a.size());
          for (Map.Entry entry : (Set<Map.Entry>) struct.a.entrySet())
          {
            oprot.writeString((String) entry.getKey());
            ((ay) entry.getValue()).b(oprot);
          }
        }
        // Bit 0 marks the list (struct.l()) and bit 1 marks the string (struct.o()). For example,
        // with a list and no string only bit 0 is set, and only the list follows the mask.
        BitSet optionals = new BitSet();
        if (struct.l()) {
          optionals.set(0);
        }
        if (struct.o()) {
          optionals.set(1);
        }
        oprot.writeBitSet(optionals, 2);
        if (struct.l()) {
          {
            oprot.writeI32(struct.b.size());
            for (ax element : struct.b)
            {
              element.b(oprot);
            }
          }
        }
        if (struct.o()) {
          oprot.writeString(struct.c);
        }
    
	}

	// Thrift type codes: 11 = string, 12 = struct
	public void readFieldsTuple(TProtocol prot, az struct) throws cn_2 {
		TTupleProtocol iprot = (TTupleProtocol) prot;
        {
          // The key type (11, string) and value type (12, struct) are assumed rather than read,
          // matching the writer, which sends only the size.
          final TMap map = new TMap((byte) 11, (byte) 12, iprot.readI32());
          struct.a = new HashMap<String, ay>(2*map.size);
          for (int i = 0; i < map.size; ++i)
          {
            String key = iprot.readString();
            ay value = new ay();
            value.a(iprot);
            struct.a.put(key, value);
          }
        }
        // struct.a(true) is called unconditionally because this layout always carries the map.
        struct.a(true);
        // The width of 2 must match writeBitSet(optionals, 2); when a bit is clear the matching
        // field is left untouched.
        BitSet incoming = iprot.readBitSet(2);
        if (incoming.get(0)) {
          {
            final TList list = new TList((byte) 12, iprot.readI32());
            struct.b = new ArrayList<ax>(list.size);
            for (int i = 0; i < list.size; ++i)
            {
              ax element = new ax();
              element.a(iprot);
              struct.b.add(element);
            }
          }
          struct.b(true);
        }
        if (incoming.get(1)) {
          struct.c = iprot.readString();
          struct.c(true);
        }
    
	}
}
