/*
 * Reads and writes a u.aly.ar record one field at a time, with each field tagged by an id and a
 * type code. read loops over field headers until the stop marker. It stores each known field whose
 * type code matches and skips everything else, so unknown ids or mismatched types are used up
 * rather than rejected. write emits an object field only when it is non-null and its query method
 * returns true, then closes with a stop marker. Both paths call ac(): read calls it after the
 * struct end, and write calls it before anything is sent.
 */
package unnamed;

public class DetailStandardScheme extends StandardScheme<u.aly.ar> {

  DetailStandardScheme() {}

  /**
   * Fields may arrive in any order, and any of them may be absent. An absent field leaves its
   * member untouched, so a reused struct object keeps its earlier value there.
   */
  public void read(TProtocol iprot, u.aly.ar struct) throws u.aly.cn_2 {
    iprot.readStructBegin();
    while (true) {
      // Each pass reads one header: its id selects the case below, and its type code guards that
      // case.
      TField schemeField = iprot.readFieldBegin();
      // field type 0 marks the end of the struct
      if (schemeField.type == 0) { 
        break;
      }
      // Ids 1 to 8, 12, 13 and 15 to 17 expect type 11 (read as a string), id 9 expects 12 (a
      // nested struct), ids 10 and 11 expect 2 (bool), and id 14 expects 10 (i64). A known id
      // arriving with any other type is skipped rather than rejected.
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
          if (schemeField.type == 11) {
            struct.d = iprot.readString();
            struct.d(true);
          } else { 
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 5:
          if (schemeField.type == 11) {
            struct.e_2 = iprot.readString();
            // From here on the flag call no longer shares the field's letter: e_2 uses e(true), j
            // uses k(true), k uses m(true), and l through q use n(true) through s(true).
            struct.e(true);
          } else { 
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 6:
          if (schemeField.type == 11) {
            struct.f = iprot.readString();
            struct.f(true);
          } else { 
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 7:
          if (schemeField.type == 11) {
            struct.g = iprot.readString();
            struct.g(true);
          } else { 
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 8:
          if (schemeField.type == 11) {
            struct.h = iprot.readString();
            struct.h(true);
          } else { 
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 9:
          if (schemeField.type == 12) {
            // A new u.aly.bi replaces any earlier value for every id-9 field. It is given the same
            // protocol through a(iprot) before i(true) is called.
            struct.i = new u.aly.bi();
            struct.i.a(iprot);
            struct.i(true);
          } else { 
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 10:
          if (schemeField.type == 2) {
            struct.j = iprot.readBool();
            struct.k(true);
          } else { 
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 11:
          if (schemeField.type == 2) {
            struct.k = iprot.readBool();
            struct.m(true);
          } else { 
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 12:
          if (schemeField.type == 11) {
            struct.l = iprot.readString();
            struct.n(true);
          } else { 
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 13:
          if (schemeField.type == 11) {
            struct.m = iprot.readString();
            struct.o(true);
          } else { 
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 14:
          if (schemeField.type == 10) {
            struct.n = iprot.readI64();
            struct.p(true);
          } else { 
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 15:
          if (schemeField.type == 11) {
            struct.o = iprot.readString();
            struct.q(true);
          } else { 
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 16:
          if (schemeField.type == 11) {
            struct.p = iprot.readString();
            struct.r(true);
          } else { 
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 17:
          if (schemeField.type == 11) {
            struct.q = iprot.readString();
            struct.s(true);
          } else { 
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        default:
          // An unrecognised id, for example 18, is skipped as a whole value of its type, so the
          // next readFieldBegin starts at a real header.
          TProtocolUtil.skip(iprot, schemeField.type);
      }
      // readFieldEnd must follow every field, skipped ones included, to keep the protocol's field
      // nesting in step.
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    // ac() runs only after readStructEnd, so it sees every field the input supplied.
    struct.ac();
  }

  /**
   * ac() runs before the first write call, so if it throws, nothing has been written to oprot.
   */
  public void write(TProtocol oprot, u.aly.ar struct) throws u.aly.cn_2 {
    struct.ac();

    oprot.writeStructBegin(u.aly.ar.ad());
    // Query methods pair with fields in steps of three letters: a with e(), b with i(), c with
    // l(), d with o(), and so on up to q with ab(). Without both a non-null value and a true
    // result, a field is left out entirely.
    if (struct.a != null) {
      if (struct.e()) {
        oprot.writeFieldBegin(u.aly.ar.ae());
        oprot.writeString(struct.a);
        oprot.writeFieldEnd();
      }
    }
    if (struct.b != null) {
      if (struct.i()) {
        oprot.writeFieldBegin(u.aly.ar.af());
        oprot.writeString(struct.b);
        oprot.writeFieldEnd();
      }
    }
    if (struct.c != null) {
      if (struct.l()) {
        oprot.writeFieldBegin(u.aly.ar.ag());
        oprot.writeString(struct.c);
        oprot.writeFieldEnd();
      }
    }
    if (struct.d != null) {
      if (struct.o()) {
        oprot.writeFieldBegin(u.aly.ar.ah());
        oprot.writeString(struct.d);
        oprot.writeFieldEnd();
      }
    }
    if (struct.e_2 != null) {
      if (struct.r()) {
        oprot.writeFieldBegin(u.aly.ar.ai());
        oprot.writeString(struct.e_2);
        oprot.writeFieldEnd();
      }
    }
    if (struct.f != null) {
      if (struct.u()) {
        oprot.writeFieldBegin(u.aly.ar.aj());
        oprot.writeString(struct.f);
        oprot.writeFieldEnd();
      }
    }
    if (struct.g != null) {
      if (struct.x()) {
        oprot.writeFieldBegin(u.aly.ar.ak());
        oprot.writeString(struct.g);
        oprot.writeFieldEnd();
      }
    }
    if (struct.h != null) {
      if (struct.A()) {
        oprot.writeFieldBegin(u.aly.ar.al());
        oprot.writeString(struct.h);
        oprot.writeFieldEnd();
      }
    }
    if (struct.i != null) {
      if (struct.D()) {
        oprot.writeFieldBegin(u.aly.ar.am());
        struct.i.b(oprot);
        oprot.writeFieldEnd();
      }
    }
    // j, k and n are primitives, so they get no null test; G(), J() and S() alone decide whether
    // each is sent.
    if (struct.G()) {
      oprot.writeFieldBegin(u.aly.ar.an());
      oprot.writeBool(struct.j);
      oprot.writeFieldEnd();
    }
    if (struct.J()) {
      oprot.writeFieldBegin(u.aly.ar.ao());
      oprot.writeBool(struct.k);
      oprot.writeFieldEnd();
    }
    if (struct.l != null) {
      if (struct.M()) {
        oprot.writeFieldBegin(u.aly.ar.ap());
        oprot.writeString(struct.l);
        oprot.writeFieldEnd();
      }
    }
    if (struct.m != null) {
      if (struct.P()) {
        oprot.writeFieldBegin(u.aly.ar.aq());
        oprot.writeString(struct.m);
        oprot.writeFieldEnd();
      }
    }
    if (struct.S()) {
      oprot.writeFieldBegin(u.aly.ar.ar());
      oprot.writeI64(struct.n);
      oprot.writeFieldEnd();
    }
    if (struct.o != null) {
      if (struct.V()) {
        oprot.writeFieldBegin(u.aly.ar.as());
        oprot.writeString(struct.o);
        oprot.writeFieldEnd();
      }
    }
    if (struct.p != null) {
      if (struct.Y()) {
        oprot.writeFieldBegin(u.aly.ar.at());
        oprot.writeString(struct.p);
        oprot.writeFieldEnd();
      }
    }
    if (struct.q != null) {
      if (struct.ab()) {
        oprot.writeFieldBegin(u.aly.ar.au());
        oprot.writeString(struct.q);
        oprot.writeFieldEnd();
      }
    }
    // This stop marker is what read's type-0 test waits for; without it a reader would run on into
    // whatever follows.
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

}
