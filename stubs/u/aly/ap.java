package u.aly;

import unnamed.*;

/** Stand-in for a struct of the analytics library (com.umeng.analytics, u.aly): its fields and set-flags, read and written through the project's schemes. */
public class ap extends SerializableStruct {
  public int a, b, c;

  public void a(boolean v) { set(0, v); }
  public void b(boolean v) { set(1, v); }
  public void c(boolean v) { set(2, v); }
  public boolean e() { return isSet(0); }
  public boolean i() { return isSet(1); }
  public boolean l() { return isSet(2); }

  public void m() {}
  public static TStruct n() { return struct("ClientStats"); }
  public static TField o() { return field(8, 1); }
  public static TField p() { return field(8, 2); }
  public static TField q() { return field(8, 3); }

  @Override
  protected SchemeFactory schemes(boolean tuple) {
    return tuple ? new RequestCountTupleSchemeFactory() : new RequestCountSchemeFactory();
  }
}
