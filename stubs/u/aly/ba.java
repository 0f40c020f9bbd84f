package u.aly;

import unnamed.*;

/** Stand-in for a struct of the analytics library (com.umeng.analytics, u.aly): its fields and set-flags, read and written through the project's schemes. */
public class ba extends SerializableStruct {
  public java.util.Map a;
  public int b;
  public String c;

  public void a(boolean v) { if (!v) a = null; }
  public void b(boolean v) { set(0, v); }
  public void c(boolean v) { if (!v) c = null; }
  public boolean j() { return isSet(0); }

  public void n() {}
  public static TStruct o() { return struct("Imprint"); }
  public static TField p() { return field(13, 1); }
  public static TField q() { return field(8, 2); }
  public static TField r() { return field(11, 3); }

  @Override
  protected SchemeFactory schemes(boolean tuple) {
    return tuple ? new BatchStandardSchemeFactory(null) : new ValueRecordStandardSchemeFactory(null);
  }
}
