/*
 * Envelope whose four ints d, e_2, f and j keep presence as bits 0 to 3, while its strings and
 * byte buffer count as present when non-null.
 */
package u.aly;

import unnamed.*;

/** Stand-in for a struct of the analytics library (com.umeng.analytics, u.aly): its fields and set-flags, read and written through the project's schemes. */
public class bp extends SerializableStruct {
  public String a, b, c;
  public int d, e_2, f;
  public java.nio.ByteBuffer g;
  public String h, i;
  public int j;

  public void a(boolean v) { if (!v) a = null; }
  public void b(boolean v) { if (!v) b = null; }
  public void c(boolean v) { if (!v) c = null; }
  public void d(boolean v) { set(0, v); }
  public void e(boolean v) { set(1, v); }
  public void f(boolean v) { set(2, v); }
  public void g(boolean v) { if (!v) g = null; }
  public void h(boolean v) { if (!v) h = null; }
  public void i(boolean v) { if (!v) i = null; }
  public void j(boolean v) { set(3, v); }
  public boolean o() { return isSet(0); }
  public boolean r() { return isSet(1); }
  public boolean u() { return isSet(2); }
  public boolean H() { return isSet(3); }

  public void I() {}
  public static TStruct J() { return struct("UMEnvelope"); }
  public static TField K() { return field(11, 1); }
  public static TField L() { return field(11, 2); }
  public static TField M() { return field(11, 3); }
  public static TField N() { return field(8, 4); }
  public static TField O() { return field(8, 5); }
  public static TField P() { return field(8, 6); }
  public static TField Q() { return field(11, 7); }
  public static TField R() { return field(11, 8); }
  public static TField S() { return field(11, 9); }
  public static TField T() { return field(8, 10); }

  @Override
  protected SchemeFactory schemes(boolean tuple) {
    return tuple ? new RecordTupleSchemeFactory() : new RecordSchemeFactory();
  }
}
