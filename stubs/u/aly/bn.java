/*
 * Log entry of eleven nested or list fields, each counted as present when non-null; the overloaded
 * a(...) setters pick the field by argument type, and none of them sets f, g or k.
 */
package u.aly;

import unnamed.*;

/** Stand-in for a struct of the analytics library (com.umeng.analytics, u.aly): its fields and set-flags, read and written through the project's schemes. */
public class bn extends SerializableStruct {
  public ap a;
  public ao b;
  public ar c;
  public bf d;
  public am e_2;
  public java.util.List<bc> f;
  public java.util.List<bl> g;
  public ba h;
  public az i;
  public an j;
  public aq k;

  public void a(ap v) { a = v; }
  public void a(ao v) { b = v; }
  public void a(ar v) { c = v; }
  public void a(bf v) { d = v; }
  public void a(am v) { e_2 = v; }
  public void a(ba v) { h = v; }
  public void a(az v) { i = v; }
  public void a(an v) { j = v; }

  public void a(boolean v) { if (!v) a = null; }
  public void b(boolean v) { if (!v) b = null; }
  public void c(boolean v) { if (!v) c = null; }
  public void d(boolean v) { if (!v) d = null; }
  public void e(boolean v) { if (!v) e_2 = null; }
  public void f(boolean v) { if (!v) f = null; }
  public void g(boolean v) { if (!v) g = null; }
  public void h(boolean v) { if (!v) h = null; }
  public void i(boolean v) { if (!v) i = null; }
  public void j(boolean v) { if (!v) j = null; }
  public void k(boolean v) { if (!v) k = null; }
  public boolean r() { return e_2 != null; }
  public boolean w() { return f != null; }
  public boolean B() { return g != null; }
  public boolean E() { return h != null; }
  public boolean H() { return i != null; }
  public boolean K() { return j != null; }
  public boolean N() { return k != null; }

  public void O() {}
  public static TStruct P() { return struct("UALogEntry"); }
  public static TField Q() { return field(12, 1); }
  public static TField R() { return field(12, 2); }
  public static TField S() { return field(12, 3); }
  public static TField T() { return field(12, 4); }
  public static TField U() { return field(12, 5); }
  public static TField V() { return field(15, 6); }
  public static TField W() { return field(15, 7); }
  public static TField X() { return field(12, 8); }
  public static TField Y() { return field(12, 9); }
  public static TField Z() { return field(12, 10); }
  public static TField aa() { return field(12, 11); }

  @Override
  protected SchemeFactory schemes(boolean tuple) {
    return tuple ? new ResponseTupleSchemeFactory2() : new ResponseSchemeFactory();
  }
}
