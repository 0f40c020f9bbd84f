/*
 * Sends a u.aly.aq for a tuple protocol as a one-bit mask set from e(), followed by the nested
 * value only when that bit is set. read creates and fills a new u.aly.bd only for a set bit;
 * otherwise a keeps its prior value.
 */
package unnamed;

import java.util.BitSet;

public class ResultTupleScheme extends TupleScheme<u.aly.aq> {

  ResultTupleScheme() {}

  @Override
  public void write(TProtocol prot, u.aly.aq struct) throws u.aly.cn_2 {
    TTupleProtocol oprot = (TTupleProtocol) prot;
    BitSet optionals = new BitSet();
    if (struct.e()) {
      optionals.set(0);
    }
    oprot.writeBitSet(optionals, 1);
    if (struct.e()) {
      struct.a.b(oprot);
    }
  }

  @Override
  public void read(TProtocol prot, u.aly.aq struct) throws u.aly.cn_2 {
    TTupleProtocol iprot = (TTupleProtocol) prot;
    BitSet incoming = iprot.readBitSet(1);
    if (incoming.get(0)) {
      struct.a = new u.aly.bd();
      struct.a.a(iprot);
      struct.a(true);
    }
  }
}
