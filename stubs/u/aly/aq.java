package u.aly;

import unnamed.*;

/** Stand-in for a struct of the analytics library (com.umeng.analytics, u.aly): its fields and set-flags, read and written through the project's schemes. */
public class aq extends SerializableStruct {
  public bd a;

  public void a(boolean v) { if (!v) a = null; }
  public boolean e() { return a != null; }

  public void f() {}
  public static TStruct h() { return struct("ControlPolicy"); }
  public static TField i() { return field(12, 1); }

  @Override
  protected SchemeFactory schemes(boolean tuple) {
    return tuple ? new ResultTupleSchemeFactory() : new ResultSchemeFactory();
  }
}
