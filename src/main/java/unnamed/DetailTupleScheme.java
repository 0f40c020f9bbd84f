/*
 * Encodes a u.aly.ar for a tuple protocol, with no per-field headers. write sends a 17-bit
 * presence mask, then only the present values. read decodes the mask and takes the values back in
 * the same fixed order. Bits 0 to 16 follow the members a through q, and both methods must list
 * them identically, since nothing in the stream says which value is which. Both methods cast the
 * protocol to TTupleProtocol, so any other protocol type raises ClassCastException.
 */
package unnamed;

import java.util.BitSet;

public class DetailTupleScheme extends TupleScheme<u.aly.ar> {

  DetailTupleScheme() {}

  @Override
  public void write(TProtocol prot, u.aly.ar struct) throws u.aly.cn_2 {
    TTupleProtocol oprot = (TTupleProtocol) prot;
    // Example: with only e() and S() true, bits 0 and 13 are set, and the values that follow are
    // string a and then i64 n.
    BitSet optionals = new BitSet();
    if (struct.e()) {
      optionals.set(0);
    }
    if (struct.i()) {
      optionals.set(1);
    }
    if (struct.l()) {
      optionals.set(2);
    }
    if (struct.o()) {
      optionals.set(3);
    }
    if (struct.r()) {
      optionals.set(4);
    }
    if (struct.u()) {
      optionals.set(5);
    }
    if (struct.x()) {
      optionals.set(6);
    }
    if (struct.A()) {
      optionals.set(7);
    }
    if (struct.D()) {
      optionals.set(8);
    }
    if (struct.G()) {
      optionals.set(9);
    }
    if (struct.J()) {
      optionals.set(10);
    }
    if (struct.M()) {
      optionals.set(11);
    }
    if (struct.P()) {
      optionals.set(12);
    }
    if (struct.S()) {
      optionals.set(13);
    }
    if (struct.V()) {
      optionals.set(14);
    }
    if (struct.Y()) {
      optionals.set(15);
    }
    if (struct.ab()) {
      optionals.set(16);
    }
    // The mask must come before the values, and its width of 17 must equal the width in read's
    // readBitSet, or every later value is misread.
    oprot.writeBitSet(optionals, 17);
    if (struct.e()) {
      oprot.writeString(struct.a);
    }
    if (struct.i()) {
      oprot.writeString(struct.b);
    }
    if (struct.l()) {
      oprot.writeString(struct.c);
    }
    if (struct.o()) {
      oprot.writeString(struct.d);
    }
    if (struct.r()) {
      oprot.writeString(struct.e_2);
    }
    if (struct.u()) {
      oprot.writeString(struct.f);
    }
    if (struct.x()) {
      oprot.writeString(struct.g);
    }
    if (struct.A()) {
      oprot.writeString(struct.h);
    }
    if (struct.D()) {
      struct.i.b(oprot);
    }
    if (struct.G()) {
      oprot.writeBool(struct.j);
    }
    if (struct.J()) {
      oprot.writeBool(struct.k);
    }
    if (struct.M()) {
      oprot.writeString(struct.l);
    }
    if (struct.P()) {
      oprot.writeString(struct.m);
    }
    if (struct.S()) {
      oprot.writeI64(struct.n);
    }
    if (struct.V()) {
      oprot.writeString(struct.o);
    }
    if (struct.Y()) {
      oprot.writeString(struct.p);
    }
    if (struct.ab()) {
      oprot.writeString(struct.q);
    }
  }

  @Override
  public void read(TProtocol prot, u.aly.ar struct) throws u.aly.cn_2 {
    TTupleProtocol iprot = (TTupleProtocol) prot;
    // A clear bit leaves that member as it was, so absent fields keep whatever the struct held
    // before read.
    BitSet incoming = iprot.readBitSet(17);
    if (incoming.get(0)) {
      struct.a = iprot.readString();
      struct.a(true);
    }
    if (incoming.get(1)) {
      struct.b = iprot.readString();
      struct.b(true);
    }
    if (incoming.get(2)) {
      struct.c = iprot.readString();
      struct.c(true);
    }
    if (incoming.get(3)) {
      struct.d = iprot.readString();
      struct.d(true);
    }
    if (incoming.get(4)) {
      struct.e_2 = iprot.readString();
      // As in the standard scheme, from bit 4 on the flag call's letter shifts: e_2 uses e(true),
      // j uses k(true), k uses m(true), and so on.
      struct.e(true);
    }
    if (incoming.get(5)) {
      struct.f = iprot.readString();
      struct.f(true);
    }
    if (incoming.get(6)) {
      struct.g = iprot.readString();
      struct.g(true);
    }
    if (incoming.get(7)) {
      struct.h = iprot.readString();
      struct.h(true);
    }
    if (incoming.get(8)) {
      // A fresh u.aly.bi is built for a set bit 8 and receives the protocol through a(iprot) at
      // this exact point in the sequence.
      struct.i = new u.aly.bi();
      struct.i.a(iprot);
      struct.i(true);
    }
    if (incoming.get(9)) {
      struct.j = iprot.readBool();
      struct.k(true);
    }
    if (incoming.get(10)) {
      struct.k = iprot.readBool();
      struct.m(true);
    }
    if (incoming.get(11)) {
      struct.l = iprot.readString();
      struct.n(true);
    }
    if (incoming.get(12)) {
      struct.m = iprot.readString();
      struct.o(true);
    }
    if (incoming.get(13)) {
      struct.n = iprot.readI64();
      struct.p(true);
    }
    if (incoming.get(14)) {
      struct.o = iprot.readString();
      struct.q(true);
    }
    if (incoming.get(15)) {
      struct.p = iprot.readString();
      struct.r(true);
    }
    if (incoming.get(16)) {
      struct.q = iprot.readString();
      struct.s(true);
    }
  }
}
