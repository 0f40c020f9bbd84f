/*
 * Serializes a Bundle in compact tuple form: the name string, then a three-bit BitSet saying which
 * lists follow, then each present list as a 32-bit count and its elements. No field ids or type
 * tags are written, so read must use the same bit positions and list order as write. Both
 * directions cast the protocol to TTupleProtocol.
 */
package unnamed;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;
import u.aly.Bundle;
import u.aly.BundleEntry;
import u.aly.BundleItem;
import u.aly.cn_2;
import u.aly.SerializableStruct;

public class BundleTupleScheme
  extends TupleScheme
{
  BundleTupleScheme() {}
  
  @Override
  public void write(TProtocol paramTProtocol, SerializableStruct paramStruct)
    throws cn_2
  {
    write(paramTProtocol, (Bundle)paramStruct);
  }
  
  public void write(TProtocol paramTProtocol, Bundle paramBundle)
    throws cn_2
  {
    TTupleProtocol localTTupleProtocol = (TTupleProtocol)paramTProtocol;
    // The name is always written and, on read, always marked set, because the tuple form gives it
    // no presence bit.
    localTTupleProtocol.writeString(paramBundle.name);
    // marks which of the optional lists follow
    BitSet localBitSet = new BitSet();
    // Bit 0 stands for items, bit 1 for entries and bit 2 for extraEntries. For example, with
    // items and extraEntries set, bits 0 and 2 are set and only those two lists follow, items
    // first.
    if (paramBundle.isSetItems()) {
      localBitSet.set(0);
    }
    if (paramBundle.isSetEntries()) {
      localBitSet.set(1);
    }
    if (paramBundle.isSetExtraEntries()) {
      localBitSet.set(2);
    }
    // Exactly 3 bits are written to match readBitSet(3) on the read side, so adding a list needs a
    // new bit on both sides.
    localTTupleProtocol.writeBitSet(localBitSet, 3);
    Iterator localIterator2;
    if (paramBundle.isSetItems())
    {
      // Presence is decided by the set flag alone, and the size is taken straight from the list,
      // so a list marked set is expected to be non-null.
      localTTupleProtocol.writeI32(paramBundle.items.size());
      localIterator2 = paramBundle.items.iterator();
      while (localIterator2.hasNext())
      {
        ((BundleItem)localIterator2.next()).write(localTTupleProtocol);
      }
    }
    Iterator localIterator1;
    if (paramBundle.isSetEntries())
    {
      localTTupleProtocol.writeI32(paramBundle.entries.size());
      localIterator1 = paramBundle.entries.iterator();
      while (localIterator1.hasNext())
      {
        ((BundleEntry)localIterator1.next()).write(localTTupleProtocol);
      }
    }
    if (paramBundle.isSetExtraEntries())
    {
      localTTupleProtocol.writeI32(paramBundle.extraEntries.size());
      Iterator localIterator = paramBundle.extraEntries.iterator();
      while (localIterator.hasNext())
      {
        ((BundleEntry)localIterator.next()).write(localTTupleProtocol);
      }
    }
  }
  
  @Override
  public void read(TProtocol paramTProtocol, SerializableStruct paramStruct)
    throws cn_2
  {
    read(paramTProtocol, (Bundle)paramStruct);
  }
  
  public void read(TProtocol paramTProtocol, Bundle paramBundle)
    throws cn_2
  {
    TTupleProtocol localTTupleProtocol = (TTupleProtocol)paramTProtocol;
    paramBundle.name = localTTupleProtocol.readString();
    paramBundle.setNameIsSet(true);
    BitSet localBitSet = localTTupleProtocol.readBitSet(3);
    if (localBitSet.get(0))
    {
      // The TList is built locally from the count just read, with element tag 12; only its size is
      // used.
      TList localTList2 = new TList((byte)12, localTTupleProtocol.readI32());
      paramBundle.items = new ArrayList(localTList2.size);
      for (int j = 0; j < localTList2.size; j++)
      {
        BundleItem localItem = new BundleItem();
        localItem.read(localTTupleProtocol);
        paramBundle.items.add(localItem);
      }
      // A list whose bit is clear is left untouched and keeps whatever value the Bundle already
      // held.
      paramBundle.setItemsIsSet(true);
    }
    if (localBitSet.get(1))
    {
      TList localTList1 = new TList((byte)12, localTTupleProtocol.readI32());
      paramBundle.entries = new ArrayList(localTList1.size);
      for (int i = 0; i < localTList1.size; i++)
      {
        BundleEntry localEntry2 = new BundleEntry();
        localEntry2.read(localTTupleProtocol);
        paramBundle.entries.add(localEntry2);
      }
      paramBundle.setEntriesIsSet(true);
    }
    if (localBitSet.get(2))
    {
      TList localTList = new TList((byte)12, localTTupleProtocol.readI32());
      paramBundle.extraEntries = new ArrayList(localTList.size);
      for (int k = 0; k < localTList.size; k++)
      {
        BundleEntry localEntry1 = new BundleEntry();
        localEntry1.read(localTTupleProtocol);
        paramBundle.extraEntries.add(localEntry1);
      }
      paramBundle.setExtraEntriesIsSet(true);
    }
  }
}
