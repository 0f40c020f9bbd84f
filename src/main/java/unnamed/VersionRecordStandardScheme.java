/*
 * Reads and writes an ay record, the map value type used by the list-record schemes, in the
 * field-tagged Thrift layout. Id 1 is a string, id 2 a 64-bit integer and id 3 a 32-bit integer.
 * readFields skips unknown ids and types, then throws dh if struct.i() or struct.l() is false.
 * writeFields calls struct.m() first, writes the string only when non-null and always writes both
 * integers.
 */
package unnamed;

import u.aly.ay;
import u.aly.SerializableStruct;
import u.aly.cn_2;
import u.aly.dh;

public class VersionRecordStandardScheme extends StandardScheme {

  VersionRecordStandardScheme() {}

  // Thrift type codes: 0 = stop, 8 = i32, 10 = i64, 11 = string
  public void readFields(TProtocol iprot, ay struct) throws cn_2 {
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
          if (schemeField.type == 10) {
            struct.b = iprot.readI64();
            struct.b(true);
          } else { 
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 3:
          if (schemeField.type == 8) {
            struct.c = iprot.readI32();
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

    // struct.i() is checked before struct.l(), so a record missing both reports 'ts' rather than
    // 'version'.
    if (!struct.i()) {
      throw new dh("Required field 'ts' was not found in serialized data! Struct: " + toString());
    }
    if (!struct.l()) {
      throw new dh("Required field 'version' was not found in serialized data! Struct: " + toString());
    }
    struct.m();
  }

  @Override
  public void write(TProtocol prot, SerializableStruct struct) throws cn_2 {
    writeFields(prot, (ay) struct);
  }

  public void writeFields(TProtocol oprot, ay struct) throws cn_2 {
    struct.m();

    oprot.writeStructBegin(ay.n());
    if (struct.a != null) {
      oprot.writeFieldBegin(ay.o());
      oprot.writeString(struct.a);
      oprot.writeFieldEnd();
    }
    // Both integers are written unconditionally because primitives have no null; values never set
    // go out as 0.
    oprot.writeFieldBegin(ay.p());
    oprot.writeI64(struct.b);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(ay.q());
    oprot.writeI32(struct.c);
    oprot.writeFieldEnd();
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  @Override
  public void read(TProtocol prot, SerializableStruct struct) throws cn_2 {
    readFields(prot, (ay) struct);
  }

}
