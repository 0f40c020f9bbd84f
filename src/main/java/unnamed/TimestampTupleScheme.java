/*
 * Packs a u.aly.at for a tuple protocol. a and b are always sent bare, and then a one-bit mask
 * from l() tells whether c follows as the i32 from c.a(). read mirrors that order, turns the i32
 * back into c through u.aly.au.a, and calls b(true) and c(true) without condition.
 */
package unnamed;

import java.util.BitSet;

public class TimestampTupleScheme extends TupleScheme<u.aly.at> {

  TimestampTupleScheme() {}

  @Override
  public void write(TProtocol prot, u.aly.at struct) throws u.aly.cn_2 {
    TTupleProtocol oprot = (TTupleProtocol) prot;
    oprot.writeI64(struct.a);
    oprot.writeString(struct.b);
    BitSet optionals = new BitSet();
    if (struct.l()) {
      optionals.set(0);
    }
    oprot.writeBitSet(optionals, 1);
    if (struct.l()) {
      oprot.writeI32(struct.c.a());
    }
  }

  @Override
  public void read(TProtocol prot, u.aly.at struct) throws u.aly.cn_2 {
    TTupleProtocol iprot = (TTupleProtocol) prot;
    struct.a = iprot.readI64();
    struct.b(true);
    struct.b = iprot.readString();
    struct.c(true);
    BitSet incoming = iprot.readBitSet(1);
    if (incoming.get(0)) {
      struct.c = u.aly.au.a(iprot.readI32());
      struct.d(true);
    }
  }
}
