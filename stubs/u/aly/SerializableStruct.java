package u.aly;

import java.io.Serializable;

import unnamed.SchemeFactory;
import unnamed.TField;
import unnamed.TProtocol;
import unnamed.TStruct;
import unnamed.TTupleProtocol;

/**
 * Stand-in for the analytics library's struct base. A struct keeps the set-flags of its primitive
 * fields here and reads and writes itself through the project's scheme for it: the tuple scheme
 * on a TTupleProtocol, the standard scheme on any other. A struct the project has no scheme for
 * goes on the wire as an empty struct.
 */
public abstract class SerializableStruct implements Serializable {
  private int isset;

  protected void set(int bit, boolean value) {
    isset = value ? isset | 1 << bit : isset & ~(1 << bit);
  }

  protected boolean isSet(int bit) {
    return (isset & 1 << bit) != 0;
  }

  /** The project's scheme factory of the given kind for this struct, or null if it has none. */
  protected SchemeFactory schemes(boolean tuple) {
    return null;
  }

  protected static TField field(int type, int id) {
    return new TField("", (byte) type, (short) id);
  }

  protected static TStruct struct(String name) {
    return new TStruct(name);
  }

  @SuppressWarnings("unchecked")
  public void read(TProtocol prot) throws cn_2 {
    // Without a scheme, a standard protocol skips every field and leaves this struct unchanged,
    // and a tuple protocol reads nothing, unlike the library.
    SchemeFactory factory = schemes(prot instanceof TTupleProtocol);
    if (factory != null) {
      factory.getScheme().read(prot, this);
    } else if (!(prot instanceof TTupleProtocol)) {
      prot.readStructBegin();
      for (TField f = prot.readFieldBegin(); f.type != 0; f = prot.readFieldBegin()) {
        unnamed.TProtocolUtil.skip(prot, f.type);
        prot.readFieldEnd();
      }
      prot.readStructEnd();
    }
  }

  @SuppressWarnings("unchecked")
  public void write(TProtocol prot) throws cn_2 {
    SchemeFactory factory = schemes(prot instanceof TTupleProtocol);
    if (factory != null) {
      factory.getScheme().write(prot, this);
    } else if (!(prot instanceof TTupleProtocol)) {
      prot.writeStructBegin(struct(getClass().getSimpleName()));
      prot.writeFieldStop();
      prot.writeStructEnd();
    }
  }

  public void a(TProtocol prot) throws cn_2 {
    read(prot);
  }

  public void b(TProtocol prot) throws cn_2 {
    write(prot);
  }
}
