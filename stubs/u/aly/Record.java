package u.aly;

import unnamed.*;

/** Stand-in for a struct of the analytics library (com.umeng.analytics, u.aly): its fields and set-flags, read and written through the project's schemes. */
public class Record extends SerializableStruct {
  public String label;
  public long ts;
  public String value;

  public void setLabelIsSet(boolean v) { if (!v) label = null; }
  public void setTsIsSet(boolean v) { set(0, v); }
  public void setValueIsSet(boolean v) { if (!v) value = null; }
  public boolean isSetLabel() { return label != null; }
  public boolean isSetTs() { return isSet(0); }

  public void validate() {}
  public static TStruct getStructDesc() { return struct("Record"); }
  public static TField getLabelFieldDesc() { return field(11, 1); }
  public static TField getTsFieldDesc() { return field(10, 2); }
  public static TField getValueFieldDesc() { return field(11, 3); }

  @Override
  protected SchemeFactory schemes(boolean tuple) {
    return tuple ? new RecordTupleSchemeFactory2(null) : new RecordStandardSchemeFactory(null);
  }
}
