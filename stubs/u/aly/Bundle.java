package u.aly;

import unnamed.*;

/** Stand-in for a struct of the analytics library (com.umeng.analytics, u.aly): its fields and set-flags, read and written through the project's schemes. */
public class Bundle extends SerializableStruct {
  public String name;
  public java.util.List<BundleItem> items;
  public java.util.List<BundleEntry> entries;
  public java.util.List<BundleEntry> extraEntries;

  public void setNameIsSet(boolean v) { if (!v) name = null; }
  public void setItemsIsSet(boolean v) { if (!v) items = null; }
  public void setEntriesIsSet(boolean v) { if (!v) entries = null; }
  public void setExtraEntriesIsSet(boolean v) { if (!v) extraEntries = null; }
  public boolean isSetItems() { return items != null; }
  public boolean isSetEntries() { return entries != null; }
  public boolean isSetExtraEntries() { return extraEntries != null; }

  /**
   * validate checks nothing in this stub, whereas Thrift's generated validate throws a
   * TProtocolException when a required field is left unset.
   */
  public void validate() {}
  public static TStruct getStructDesc() { return struct("Bundle"); }
  public static TField getNameFieldDesc() { return field(11, 1); }
  public static TField getItemsFieldDesc() { return field(15, 2); }
  public static TField getEntriesFieldDesc() { return field(15, 3); }
  public static TField getExtraEntriesFieldDesc() { return field(15, 4); }

  @Override
  protected SchemeFactory schemes(boolean tuple) {
    return tuple ? new BundleTupleSchemeFactory(null) : new BundleStandardSchemeFactory(null);
  }
}
