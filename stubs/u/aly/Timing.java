package u.aly;

import unnamed.*;

/** Stand-in for a struct of the analytics library (com.umeng.analytics, u.aly): its fields and set-flags, read and written through the project's schemes. */
public class Timing extends SerializableStruct {
  public int latency;
  public long interval;

  public void setLatencyIsSet(boolean v) { set(0, v); }
  public void setIntervalIsSet(boolean v) { set(1, v); }
  public boolean isSetLatency() { return isSet(0); }
  public boolean isSetInterval() { return isSet(1); }

  public void validate() {}
  public static TStruct getStructDesc() { return struct("Timing"); }
  public static TField getLatencyFieldDesc() { return field(8, 1); }
  public static TField getIntervalFieldDesc() { return field(10, 2); }

  @Override
  protected SchemeFactory schemes(boolean tuple) {
    return tuple ? new TimingTupleSchemeFactory(null) : new TimingStandardSchemeFactory(null);
  }
}
