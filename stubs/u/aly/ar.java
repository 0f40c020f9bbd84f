package u.aly;

import unnamed.DetailSchemeFactory;
import unnamed.DetailTupleSchemeFactory;
import unnamed.SchemeFactory;
import unnamed.TField;
import unnamed.TStruct;

/** Stand-in for a struct of the analytics library (com.umeng.analytics, u.aly): its fields and set-flags, read and written through the project's schemes. */
public class ar extends SerializableStruct {
  public String a, b, c, d, e_2, f, g, h;
  public bi i;
  public boolean j, k;
  public String l, m;
  public long n;
  public String o, p, q;

  @Override
  protected SchemeFactory schemes(boolean tuple) {
    return tuple ? new DetailTupleSchemeFactory() : new DetailSchemeFactory();
  }

  public void a(String v) { a = v; }
  public void b(String v) { b = v; }
  public void c(String v) { c = v; }
  public void e(String v) { e_2 = v; }
  public void f(String v) { f = v; }
  public void g(String v) { g = v; }
  public void h(String v) { h = v; }
  public void a(bi v) { i = v; }
  public void i(String v) { l = v; }
  public void j(String v) { m = v; }
  public void a(long v) { n = v; p(true); }
  public void k(String v) { o = v; }
  public void l(String v) { p = v; }
  public void m(String v) { q = v; }

  public void a(boolean v) { if (!v) a = null; }
  public void b(boolean v) { if (!v) b = null; }
  public void c(boolean v) { if (!v) c = null; }
  public void d(boolean v) { if (!v) d = null; }
  public void e(boolean v) { if (!v) e_2 = null; }
  public void f(boolean v) { if (!v) f = null; }
  public void g(boolean v) { if (!v) g = null; }
  public void h(boolean v) { if (!v) h = null; }
  public void i(boolean v) { if (!v) i = null; }
  public void k(boolean v) { set(0, v); }
  public void m(boolean v) { set(1, v); }
  public void n(boolean v) { if (!v) l = null; }
  public void o(boolean v) { if (!v) m = null; }
  public void p(boolean v) { set(2, v); }
  public void q(boolean v) { if (!v) o = null; }
  public void r(boolean v) { if (!v) p = null; }
  public void s(boolean v) { if (!v) q = null; }

  public boolean e() { return a != null; }
  public boolean i() { return b != null; }
  public boolean l() { return c != null; }
  public boolean o() { return d != null; }
  public boolean r() { return e_2 != null; }
  public boolean u() { return f != null; }
  public boolean x() { return g != null; }
  public boolean A() { return h != null; }
  public boolean D() { return i != null; }
  public boolean G() { return isSet(0); }
  public boolean J() { return isSet(1); }
  public boolean M() { return l != null; }
  public boolean P() { return m != null; }
  public boolean S() { return isSet(2); }
  public boolean V() { return o != null; }
  public boolean Y() { return p != null; }
  public boolean ab() { return q != null; }

  /**
   * ac checks nothing in this stub, whereas Thrift's generated validate throws a
   * TProtocolException when a required field is unset, and calls validate on a struct field that
   * is set, such as i.
   */
  public void ac() {}
  public static TStruct ad() { return struct("DeviceInfo"); }
  public static TField ae() { return field(11, 1); }
  public static TField af() { return field(11, 2); }
  public static TField ag() { return field(11, 3); }
  public static TField ah() { return field(11, 4); }
  public static TField ai() { return field(11, 5); }
  public static TField aj() { return field(11, 6); }
  public static TField ak() { return field(11, 7); }
  public static TField al() { return field(11, 8); }
  public static TField am() { return field(12, 9); }
  public static TField an() { return field(2, 10); }
  public static TField ao() { return field(2, 11); }
  public static TField ap() { return field(11, 12); }
  public static TField aq() { return field(11, 13); }
  public static TField ar() { return field(10, 14); }
  public static TField as() { return field(11, 15); }
  public static TField at() { return field(11, 16); }
  public static TField au() { return field(11, 17); }
}
