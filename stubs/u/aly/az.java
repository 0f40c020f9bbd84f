package u.aly;

import unnamed.*;

/** Stand-in for a struct of the analytics library (com.umeng.analytics, u.aly): its fields and set-flags, read and written through the project's schemes. */
public class az extends SerializableStruct {
  public java.util.Map a;
  public java.util.List<ax> b;
  public String c;

  public void a(boolean v) { if (!v) a = null; }
  public void b(boolean v) { if (!v) b = null; }
  public void c(boolean v) { if (!v) c = null; }
  public boolean l() { return b != null; }
  public boolean o() { return c != null; }

  public void p() {}
  public static TStruct q() { return struct("IdTracking"); }
  public static TField r() { return field(13, 1); }
  public static TField s() { return field(15, 2); }
  public static TField t() { return field(11, 3); }

  @Override
  protected SchemeFactory schemes(boolean tuple) {
    return tuple ? new ListRecordTupleSchemeFactory(null) : new ListRecordStandardSchemeFactory(null);
  }
}
