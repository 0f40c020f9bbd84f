package u.aly;

import unnamed.*;

/** Stand-in for a struct of the analytics library (com.umeng.analytics, u.aly): its fields and set-flags, read and written through the project's schemes. */
public class Location extends SerializableStruct {
  public double lat, lng;
  public long ts;

  public void setLatIsSet(boolean v) { set(0, v); }
  public void setLngIsSet(boolean v) { set(1, v); }
  public void setTsIsSet(boolean v) { set(2, v); }
  public boolean isSetLat() { return isSet(0); }
  public boolean isSetLng() { return isSet(1); }
  public boolean isSetTs() { return isSet(2); }

  public void validate() {}
  public static TStruct getStructDesc() { return struct("Location"); }
  public static TField getLatFieldDesc() { return field(4, 1); }
  public static TField getLngFieldDesc() { return field(4, 2); }
  public static TField getTsFieldDesc() { return field(10, 3); }

  @Override
  protected SchemeFactory schemes(boolean tuple) {
    return tuple ? new LocationTupleSchemeFactory(null) : new LocationStandardSchemeFactory(null);
  }
}
