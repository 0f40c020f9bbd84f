/*
 * Reads and writes an av record in the field-tagged Thrift layout. Id 1 is a string, id 2 a map
 * from string keys to bh records, id 3 a 64-bit integer, id 4 a 32-bit integer and id 5 a 64-bit
 * integer held in e_2. readFields skips unknown ids and wrong types, then throws dh when
 * struct.s() is false. writeFields calls struct.t() first and writes the string and the map when
 * they are non-null. It writes fields 3 and 4 only when struct.m() and struct.p() hold, and always
 * writes e_2.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import u.aly.av;
import u.aly.bh;
import u.aly.SerializableStruct;
import u.aly.cn_2;
import u.aly.dh;

public class TsStandardScheme extends StandardScheme {

  TsStandardScheme() {}

  // Thrift type codes: 0 = stop, 8 = i32, 10 = i64, 11 = string, 12 = struct, 13 = map
  public void readFields(TProtocol iprot, av struct) throws cn_2 {
    iprot.readStructBegin();
    while (true)
    {
      TField schemeField = iprot.readFieldBegin();
      if (schemeField.type == 0) { 
        break;
      }
      switch (schemeField.id) {
        case 1:
          if (schemeField.type == 11) {
            struct.a = iprot.readString();
            struct.a(true);
          } else { 
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 2:
          if (schemeField.type == 13) {
            final TMap map = iprot.readMapBegin();
            // The capacity is twice the entry count; for example, 6 entries give an initial
            // capacity of 12, enough to avoid a resize while filling.
            struct.b = new HashMap<String, bh>(2*map.size);
            for (int i = 0; i < map.size; ++i)
            {
              String key = iprot.readString();
              bh value = new bh();
              value.a(iprot);
              struct.b.put(key, value);
            }
            iprot.readMapEnd();
            struct.b(true);
          } else { 
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 3:
          if (schemeField.type == 10) {
            struct.c = iprot.readI64();
            struct.c(true);
          } else { 
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 4:
          if (schemeField.type == 8) {
            struct.d = iprot.readI32();
            struct.d(true);
          } else { 
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 5:
          if (schemeField.type == 10) {
            // Field 5 is stored in e_2 but reported through struct.e(true).
            struct.e_2 = iprot.readI64();
            struct.e(true);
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

    // The check comes after the loop, so it applies whatever order the fields arrived in;
    // struct.t() runs only if it passes.
    if (!struct.s()) {
      throw new dh("Required field 'ts' was not found in serialized data! Struct: " + toString());
    }
    struct.t();
  }

  @Override
  public void write(TProtocol prot, SerializableStruct struct) throws cn_2 {
    writeFields(prot, (av) struct);
  }

  public void writeFields(TProtocol oprot, av struct) throws cn_2 {
    struct.t();

    oprot.writeStructBegin(av.u());
    if (struct.a != null) {
      oprot.writeFieldBegin(av.v());
      oprot.writeString(struct.a);
      oprot.writeFieldEnd();
    }
    if (struct.b != null) {
      oprot.writeFieldBegin(av.w());
      {
        // The header declares string keys (11), struct values (12) and the entry count the reader
        // loops over.
        oprot.writeMapBegin(new TMap((byte) 11, (byte) 12, struct.b.size()));
        for (Map.Entry entry : (Set<Map.Entry>) struct.b.entrySet())
        {
          oprot.writeString((String) entry.getKey());
          ((bh) entry.getValue()).b(oprot);
        }
        oprot.writeMapEnd();
      }
      oprot.writeFieldEnd();
    }
    // Primitives cannot be null, so fields 3 and 4 are gated by struct.m() and struct.p() rather
    // than by null checks.
    if (struct.m()) {
      oprot.writeFieldBegin(av.x());
      oprot.writeI64(struct.c);
      oprot.writeFieldEnd();
    }
    if (struct.p()) {
      oprot.writeFieldBegin(av.y());
      oprot.writeI32(struct.d);
      oprot.writeFieldEnd();
    }
    // e_2 is written unconditionally; if it was never set it goes out as 0.
    oprot.writeFieldBegin(av.z());
    oprot.writeI64(struct.e_2);
    oprot.writeFieldEnd();
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  @Override
  public void read(TProtocol prot, SerializableStruct struct) throws cn_2 {
    readFields(prot, (av) struct);
  }

}
