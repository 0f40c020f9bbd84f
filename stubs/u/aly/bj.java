package u.aly;

import unnamed.*;

/** Stand-in for a struct of the analytics library (com.umeng.analytics, u.aly): its fields and set-flags, read and written through the project's schemes. */
public class bj extends SerializableStruct {
  public int a;
  public String b;
  public ba c;

  public void a(boolean v) { set(0, v); }
  public void b(boolean v) { if (!v) b = null; }
  public void c(boolean v) { if (!v) c = null; }
  public boolean e() { return isSet(0); }
  public boolean i() { return b != null; }
  public boolean l() { return c != null; }

  public void m() {}
  public static TStruct n() { return struct("Response"); }
  public static TField o() { return field(8, 1); }
  public static TField p() { return field(11, 2); }
  public static TField q() { return field(12, 3); }

  @Override
  protected SchemeFactory schemes(boolean tuple) {
    return tuple ? new ResponseTupleSchemeFactory(null) : new ResponseStandardSchemeFactory(null);
  }
}
