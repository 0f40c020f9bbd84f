package u.aly;

import unnamed.*;

/** Stand-in for a struct of the analytics library (com.umeng.analytics, u.aly): its fields and set-flags, read and written through the project's schemes. */
public class at extends SerializableStruct {
  public long a;
  public String b;
  public au c;

  public void b(boolean v) { set(0, v); }
  public void c(boolean v) { if (!v) b = null; }
  public void d(boolean v) { if (!v) c = null; }
  public boolean e() { return isSet(0); }
  public boolean l() { return c != null; }

  public void m() {}
  public static TStruct n() { return struct("Error"); }
  public static TField o() { return field(10, 1); }
  public static TField p() { return field(11, 2); }
  public static TField q() { return field(8, 3); }

  @Override
  protected SchemeFactory schemes(boolean tuple) {
    return tuple ? new TimestampTupleSchemeFactory() : new TimestampSchemeFactory();
  }
}
