/*
 * Reads and writes a u.aly.aq holding one nested struct at id 1. read builds a fresh u.aly.bd only
 * for an id-1 field of type 12 and skips everything else. It calls f() after the struct end. write
 * calls f() first and sends the nested value only when a is non-null and e() is true.
 */
package unnamed;

public class ResultStandardScheme extends StandardScheme<u.aly.aq> {

  ResultStandardScheme() {}

  public void read(TProtocol iprot, u.aly.aq struct) throws u.aly.cn_2 {
    iprot.readStructBegin();
    while (true) {
      TField schemeField = iprot.readFieldBegin();
      // field type 0 marks the end of the struct
      if (schemeField.type == 0) { 
        break;
      }
      switch (schemeField.id) {
        case 1:
          if (schemeField.type == 12) {
            struct.a = new u.aly.bd();
            struct.a.a(iprot);
            struct.a(true);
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
    struct.f();
  }

  public void write(TProtocol oprot, u.aly.aq struct) throws u.aly.cn_2 {
    struct.f();

    oprot.writeStructBegin(u.aly.aq.h());
    if (struct.a != null) {
      if (struct.e()) {
        oprot.writeFieldBegin(u.aly.aq.i());
        struct.a.b(oprot);
        oprot.writeFieldEnd();
      }
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

}
