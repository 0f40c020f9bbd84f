/*
 * Packs a u.aly.ap for a tuple protocol. a and b are always sent first as bare i32 values, and
 * then a one-bit mask says whether c follows. read mirrors that order exactly and calls a(true)
 * and b(true) unconditionally, because the tuple form always carries both.
 */
package unnamed;

import java.util.BitSet;

public class RequestCountTupleScheme extends TupleScheme<u.aly.ap> {

  RequestCountTupleScheme() {}

  @Override
  public void write(TProtocol prot, u.aly.ap struct) throws u.aly.cn_2 {
    TTupleProtocol oprot = (TTupleProtocol) prot;
    oprot.writeI32(struct.a);
    oprot.writeI32(struct.b);
    BitSet optionals = new BitSet();
    if (struct.l()) {
      optionals.set(0);
    }
    oprot.writeBitSet(optionals, 1);
    if (struct.l()) {
      oprot.writeI32(struct.c);
    }
  }

  @Override
  public void read(TProtocol prot, u.aly.ap struct) throws u.aly.cn_2 {
    TTupleProtocol iprot = (TTupleProtocol) prot;
    struct.a = iprot.readI32();
    struct.a(true);
    struct.b = iprot.readI32();
    struct.b(true);
    BitSet incoming = iprot.readBitSet(1);
    if (incoming.get(0)) {
      struct.c = iprot.readI32();
      struct.c(true);
    }
  }
}
