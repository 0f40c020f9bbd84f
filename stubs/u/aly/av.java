package u.aly;

import unnamed.*;

/** Stand-in for a struct of the analytics library (com.umeng.analytics, u.aly): its fields and set-flags, read and written through the project's schemes. */
public class av extends SerializableStruct {
  public String a;
  public java.util.Map b;
  public long c;
  public int d;
  public long e_2;

  public void a(boolean v) { if (!v) a = null; }
  public void b(boolean v) { if (!v) b = null; }
  public void c(boolean v) { set(0, v); }
  public void d(boolean v) { set(1, v); }
  public void e(boolean v) { set(2, v); }
  public boolean m() { return isSet(0); }
  public boolean p() { return isSet(1); }
  public boolean s() { return isSet(2); }

  /**
   * t checks nothing in this stub, whereas Thrift's generated validate throws a TProtocolException
   * when a required field is unset.
   */
  public void t() {}
  public static TStruct u() { return struct("Event"); }
  public static TField v() { return field(11, 1); }
  public static TField w() { return field(13, 2); }
  public static TField x() { return field(10, 3); }
  public static TField y() { return field(8, 4); }
  public static TField z() { return field(10, 5); }

  @Override
  protected SchemeFactory schemes(boolean tuple) {
    return tuple ? new TsTupleSchemeFactory(null) : new TsStandardSchemeFactory(null);
  }
}
