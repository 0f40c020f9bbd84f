/*
 * Reads and writes a u.aly.ap record of three i32 fields with ids 1 to 3. read accepts the fields
 * in any order and skips unknown ids and wrong types. It then throws u.aly.dh if e() or i()
 * returns false, and only after that calls m(). write sends a and b unconditionally and sends c
 * only when l() is true.
 */
package unnamed;

public class RequestCountStandardScheme extends StandardScheme<u.aly.ap> {

  RequestCountStandardScheme() {}

  public void read(TProtocol iprot, u.aly.ap struct) throws u.aly.cn_2 {
    iprot.readStructBegin();
    while (true) {
      TField schemeField = iprot.readFieldBegin();
      // field type 0 marks the end of the struct
      if (schemeField.type == 0) { 
        break;
      }
      switch (schemeField.id) {
        // All three ids expect type 8, read as an i32. For instance, an id-2 field sent with type
        // 11 is skipped and leaves b unchanged by this read.
        case 1: // SUCCESSFUL_REQUESTS
          if (schemeField.type == 8) {
            struct.a = iprot.readI32();
            struct.a(true);
          } else { 
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 2: // FAILED_REQUESTS
          if (schemeField.type == 8) {
            struct.b = iprot.readI32();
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

    // check for required fields of primitive type
    if (!struct.e()) {
      // The struct is rejected before m() runs, so m() only ever sees a record that passed both
      // tests.
      throw new u.aly.dh("Required field 'successful_requests' was not found in serialized data! Struct: " + toString());
    }
    if (!struct.i()) {
      throw new u.aly.dh("Required field 'failed_requests' was not found in serialized data! Struct: " + toString());
    }
    struct.m();
  }

  public void write(TProtocol oprot, u.aly.ap struct) throws u.aly.cn_2 {
    struct.m();

    oprot.writeStructBegin(u.aly.ap.n());
    // a and b are primitives and are written with no condition, so a value of zero is still sent
    // rather than omitted.
    oprot.writeFieldBegin(u.aly.ap.o());
    oprot.writeI32(struct.a);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(u.aly.ap.p());
    oprot.writeI32(struct.b);
    oprot.writeFieldEnd();
    if (struct.l()) {
      oprot.writeFieldBegin(u.aly.ap.q());
      oprot.writeI32(struct.c);
      oprot.writeFieldEnd();
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

}
