package u.aly;

import unnamed.*;

/** Stand-in for a struct of the analytics library (com.umeng.analytics, u.aly): its fields and set-flags, read and written through the project's schemes. */
public class bm extends SerializableStruct {
  public int a, b;

  public void a(boolean v) { set(0, v); }
  public void b(boolean v) { set(1, v); }
  public boolean e() { return isSet(0); }
  public boolean i() { return isSet(1); }

  public void j() {}
  public static TStruct k() { return struct("Traffic"); }
  public static TField l() { return field(8, 1); }
  public static TField m() { return field(8, 2); }

  @Override
  protected SchemeFactory schemes(boolean tuple) {
    return tuple ? new TrafficTupleSchemeFactory(null) : new TrafficStandardSchemeFactory(null);
  }
}
