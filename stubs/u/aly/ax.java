package u.aly;

import unnamed.*;

/** Stand-in for a struct of the analytics library (com.umeng.analytics, u.aly): its fields and set-flags, read and written through the project's schemes. */
public class ax extends SerializableStruct {
  public String a, b, c;
  public long d;

  public void a(boolean v) { if (!v) a = null; }
  public void b(boolean v) { if (!v) b = null; }
  public void c(boolean v) { if (!v) c = null; }
  public void d(boolean v) { set(0, v); }
  public boolean i() { return b != null; }
  public boolean o() { return isSet(0); }

  public void p() {}
  public static TStruct q() { return struct("IdJournal"); }
  public static TField r() { return field(11, 1); }
  public static TField s() { return field(11, 2); }
  public static TField t() { return field(11, 3); }
  public static TField u() { return field(10, 4); }

  @Override
  protected SchemeFactory schemes(boolean tuple) {
    return tuple ? new TextRecordTupleSchemeFactory(null) : new TextRecordStandardSchemeFactory(null);
  }
}
