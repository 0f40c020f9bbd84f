/*
 * Reads and writes a ba record in the field-tagged Thrift layout. Id 1 is a map from string keys
 * to bb records, id 2 a 32-bit integer and id 3 a string. readFields skips unrecognised ids and
 * types, throws dh when struct.j() is false after the loop, then calls struct.n(). writeFields
 * calls struct.n() first, writes the map and the string only when non-null, and always writes the
 * integer.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import u.aly.ba;
import u.aly.bb;
import u.aly.SerializableStruct;
import u.aly.cn_2;
import u.aly.dh;

public class ValueRecordStandardScheme extends StandardScheme {

  ValueRecordStandardScheme() {}

  // Thrift type codes: 0 = stop, 8 = i32, 11 = string, 12 = struct, 13 = map
  public void readFields(TProtocol iprot, ba struct) throws cn_2 {
    iprot.readStructBegin();
    while (true)
    {
      TField schemeField = iprot.readFieldBegin();
      if (schemeField.type == 0) { 
        break;
      }
      switch (schemeField.id) {
        case 1:
          if (schemeField.type == 13) {
            final TMap map = iprot.readMapBegin();
            // The capacity is twice the entry count, so 8 entries start with room for 16 and the
            // map does not resize while filling.
            struct.a = new HashMap<String, bb>(2*map.size);
            for (int i = 0; i < map.size; ++i)
            {
              String key = iprot.readString();
              bb value = new bb();
              value.a(iprot);
              struct.a.put(key, value);
            }
            iprot.readMapEnd();
            struct.a(true);
          } else { 
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 2:
          if (schemeField.type == 8) {
            struct.b = iprot.readI32();
            struct.b(true);
          } else { 
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 3:
          if (schemeField.type == 11) {
            struct.c = iprot.readString();
            struct.c(true);
          } else { 
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        default:
          TProtocolUtil.skip(iprot, schemeField.type);
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    // The check follows the loop, so a stream lacking what struct.j() checks is rejected only
    // after every field has been consumed.
    if (!struct.j()) {
      throw new dh("Required field 'version' was not found in serialized data! Struct: " + toString());
    }
    struct.n();
  }

  @Override
  public void write(TProtocol prot, SerializableStruct struct) throws cn_2 {
    writeFields(prot, (ba) struct);
  }

  public void writeFields(TProtocol oprot, ba struct) throws cn_2 {
    struct.n();

    oprot.writeStructBegin(ba.o());
    if (struct.a != null) {
      oprot.writeFieldBegin(ba.p());
      {
        oprot.writeMapBegin(new TMap((byte) 11, (byte) 12, struct.a.size()));
        for (Map.Entry entry : (Set<Map.Entry>) struct.a.entrySet())
        {
          oprot.writeString((String) entry.getKey());
          ((bb) entry.getValue()).b(oprot);
        }
        oprot.writeMapEnd();
      }
      oprot.writeFieldEnd();
    }
    // Field 2 is written unconditionally; a primitive int never assigned goes out as 0.
    oprot.writeFieldBegin(ba.q());
    oprot.writeI32(struct.b);
    oprot.writeFieldEnd();
    // The string field is optional and is simply omitted when null.
    if (struct.c != null) {
      oprot.writeFieldBegin(ba.r());
      oprot.writeString(struct.c);
      oprot.writeFieldEnd();
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  @Override
  public void read(TProtocol prot, SerializableStruct struct) throws cn_2 {
    readFields(prot, (ba) struct);
  }

}
