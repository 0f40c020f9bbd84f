/*
 * Session whose longs b, c and d keep presence as bits 0 to 2; its string, lists and nested struct
 * count as present when non-null.
 */
package u.aly;

import unnamed.*;

/** Stand-in for a struct of the analytics library (com.umeng.analytics, u.aly): its fields and set-flags, read and written through the project's schemes. */
public class bl extends SerializableStruct {
  public String a;
  public long b, c, d;
  public java.util.List<bg> e_2;
  public java.util.List<be> f;
  public bm g;

  public void a(boolean v) { if (!v) a = null; }
  public void b(boolean v) { set(0, v); }
  public void c(boolean v) { set(1, v); }
  public void d(boolean v) { set(2, v); }
  public void e(boolean v) { if (!v) e_2 = null; }
  public void f(boolean v) { if (!v) f = null; }
  public void g(boolean v) { if (!v) g = null; }
  public boolean i() { return isSet(0); }
  public boolean l() { return isSet(1); }
  public boolean o() { return isSet(2); }
  public boolean t() { return e_2 != null; }
  public boolean y() { return f != null; }
  public boolean B() { return g != null; }

  public void C() {}
  public static TStruct D() { return struct("Session"); }
  public static TField E() { return field(11, 1); }
  public static TField F() { return field(10, 2); }
  public static TField G() { return field(10, 3); }
  public static TField H() { return field(10, 4); }
  public static TField I() { return field(15, 5); }
  public static TField J() { return field(15, 6); }
  public static TField K() { return field(12, 7); }

  @Override
  protected SchemeFactory schemes(boolean tuple) {
    return tuple ? new TaskTupleSchemeFactory(null) : new TaskStandardSchemeFactory(null);
  }
}
