package u.aly;

import unnamed.*;

/** Stand-in for a struct of the analytics library (com.umeng.analytics, u.aly): its fields and set-flags, read and written through the project's schemes. */
public class ay extends SerializableStruct {
  public String a;
  public long b;
  public int c;

  public void a(boolean v) { if (!v) a = null; }
  public void b(boolean v) { set(0, v); }
  public void c(boolean v) { set(1, v); }
  public boolean i() { return isSet(0); }
  public boolean l() { return isSet(1); }

  public void m() {}
  public static TStruct n() { return struct("IdSnapshot"); }
  public static TField o() { return field(11, 1); }
  public static TField p() { return field(10, 2); }
  public static TField q() { return field(8, 3); }

  @Override
  protected SchemeFactory schemes(boolean tuple) {
    return tuple ? new VersionRecordTupleSchemeFactory(null) : new VersionRecordStandardSchemeFactory(null);
  }
}
