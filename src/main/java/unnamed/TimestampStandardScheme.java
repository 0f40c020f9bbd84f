/*
 * Reads and writes a u.aly.at with an i64 at id 1, a string at id 2 and an i32-coded value at id
 * 3. read skips unknown ids and mismatched types, throws u.aly.dh when e() is false after the
 * loop, and then calls m(). write calls m() before writing anything.
 */
package unnamed;

public class TimestampStandardScheme extends StandardScheme<u.aly.at> {

  TimestampStandardScheme() {}

  public void read(TProtocol iprot, u.aly.at struct) throws u.aly.cn_2 {
    iprot.readStructBegin();
    while (true) {
      TField schemeField = iprot.readFieldBegin();
      // field type 0 marks the end of the struct
      if (schemeField.type == 0) { 
        break;
      }
      switch (schemeField.id) {
        // Flag calls run one letter ahead of the members here: a uses b(true), b uses c(true), and
        // c uses d(true).
        case 1: // TS
          if (schemeField.type == 10) {
            struct.a = iprot.readI64();
            struct.b(true);
          } else { 
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 2:
          if (schemeField.type == 11) {
            struct.b = iprot.readString();
            struct.c(true);
          } else { 
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 3:
          if (schemeField.type == 8) {
            // The raw i32 is passed through u.aly.au.a and the result is stored in c; write sends
            // c.a() back as an i32.
            struct.c = u.aly.au.a(iprot.readI32());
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

    // check for required fields of primitive type
    if (!struct.e()) {
      throw new u.aly.dh("Required field 'ts' was not found in serialized data! Struct: " + toString());
    }
    struct.m();
  }

  public void write(TProtocol oprot, u.aly.at struct) throws u.aly.cn_2 {
    struct.m();

    oprot.writeStructBegin(u.aly.at.n());
    // a is a primitive and is always written. b needs only a non-null test, while c also needs
    // l(), so b is sent whenever it is non-null.
    oprot.writeFieldBegin(u.aly.at.o());
    oprot.writeI64(struct.a);
    oprot.writeFieldEnd();
    if (struct.b != null) {
      oprot.writeFieldBegin(u.aly.at.p());
      oprot.writeString(struct.b);
      oprot.writeFieldEnd();
    }
    if (struct.c != null) {
      if (struct.l()) {
        oprot.writeFieldBegin(u.aly.at.q());
        oprot.writeI32(struct.c.a());
        oprot.writeFieldEnd();
      }
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

}
