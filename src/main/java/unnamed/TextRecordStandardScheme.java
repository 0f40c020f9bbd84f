/*
 * Reads and writes an ax record in the field-tagged Thrift layout. Ids 1 to 3 are strings and id 4
 * is a 64-bit integer. readFields skips unknown ids and mismatched types, then throws dh if
 * struct.o() is false after the loop. writeFields calls struct.p() first, writes the non-null
 * strings (field 2 only when struct.i() also holds) and always writes the integer.
 */
package unnamed;

import u.aly.ax;
import u.aly.SerializableStruct;
import u.aly.cn_2;
import u.aly.dh;

public class TextRecordStandardScheme extends StandardScheme {

  TextRecordStandardScheme() {}

  // Thrift type codes: 0 = stop, 10 = i64, 11 = string
  public void readFields(TProtocol iprot, ax struct) throws cn_2 {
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
          if (schemeField.type == 11) {
            struct.b = iprot.readString();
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
        case 4:
          if (schemeField.type == 10) {
            struct.d = iprot.readI64();
            struct.d(true);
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

    // The check runs after the whole struct has been read, so the field order in the stream does
    // not matter. A record that fails struct.o() is rejected here, before struct.p() runs.
    if (!struct.o()) {
      throw new dh("Required field 'ts' was not found in serialized data! Struct: " + toString());
    }
    struct.p();
  }

  @Override
  public void write(TProtocol prot, SerializableStruct struct) throws cn_2 {
    writeFields(prot, (ax) struct);
  }

  public void writeFields(TProtocol oprot, ax struct) throws cn_2 {
    struct.p();

    oprot.writeStructBegin(ax.q());
    // Fields 1 and 3 are written whenever they are non-null; field 2 also requires struct.i().
    if (struct.a != null) {
      oprot.writeFieldBegin(ax.r());
      oprot.writeString(struct.a);
      oprot.writeFieldEnd();
    }
    if (struct.b != null) {
      if (struct.i()) {
        oprot.writeFieldBegin(ax.s());
        oprot.writeString(struct.b);
        oprot.writeFieldEnd();
      }
    }
    if (struct.c != null) {
      oprot.writeFieldBegin(ax.t());
      oprot.writeString(struct.c);
      oprot.writeFieldEnd();
    }
    // struct.d is written unconditionally because a primitive long has no null state; a value
    // never assigned goes out as 0.
    oprot.writeFieldBegin(ax.u());
    oprot.writeI64(struct.d);
    oprot.writeFieldEnd();
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  @Override
  public void read(TProtocol prot, SerializableStruct struct) throws cn_2 {
    readFields(prot, (ax) struct);
  }

}
