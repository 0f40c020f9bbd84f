package u.aly;

import unnamed.*;

/** Stand-in for a struct of the analytics library (com.umeng.analytics, u.aly): its fields and set-flags, read and written through the project's schemes. */
public class bi extends SerializableStruct {
  public int a, b;

  public bi() {}

  public bi(int a, int b) {
    this.a = a;
    this.b = b;
    a(true);
    b(true);
  }

  public void a(boolean v) { set(0, v); }
  public void b(boolean v) { set(1, v); }
  public boolean e() { return isSet(0); }
  public boolean i() { return isSet(1); }

  public void j() {}
  public static TStruct k() { return struct("Resolution"); }
  public static TField l() { return field(8, 1); }
  public static TField m() { return field(8, 2); }

  @Override
  protected SchemeFactory schemes(boolean tuple) {
    return tuple ? new SizeTupleSchemeFactory(null) : new SizeStandardSchemeFactory(null);
  }
}
