/*
 * Serializes a Bundle in field-tagged form: a name string (id 1) and three struct lists, items
 * (2), entries (3) and extraEntries (4). read loops over tagged fields until the stop marker,
 * fills each field whose id and type tag match, skips the rest, then calls validate. write calls
 * validate first, emits only the fields that are present and ends with a stop marker. Each list
 * element reads and writes itself through its own read and write methods on the same protocol.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import u.aly.Bundle;
import u.aly.BundleEntry;
import u.aly.BundleItem;
import u.aly.cn_2;
import u.aly.SerializableStruct;

public class BundleStandardScheme
  extends StandardScheme
{
  BundleStandardScheme() {}
  
  @Override
  public void write(TProtocol paramTProtocol, SerializableStruct paramStruct)
    throws cn_2
  {
    write(paramTProtocol, (Bundle)paramStruct);
  }
  
  public void read(TProtocol paramTProtocol, Bundle paramBundle)
    throws cn_2
  {
    paramTProtocol.readStructBegin();
    for (;;)
    {
      TField localTField = paramTProtocol.readFieldBegin();
      // a field of type 0 ends the struct
      if (localTField.type == 0) {
        break;
      }
      TList localTList;
      // Unknown ids are skipped rather than rejected, so data carrying extra fields still reads. A
      // known id that arrives with an unexpected type tag is skipped the same way and leaves that
      // field unset.
      switch (localTField.id)
      {
      default: 
        TProtocolUtil.skip(paramTProtocol, localTField.type);
        break;
      case 1: 
        if (localTField.type == 11)
        {
          paramBundle.name = paramTProtocol.readString();
          paramBundle.setNameIsSet(true);
        }
        else
        {
          TProtocolUtil.skip(paramTProtocol, localTField.type);
        }
        break;
      case 2: 
        if (localTField.type == 15)
        {
          // The list header gives the element count, which serves as both the ArrayList capacity
          // and the loop bound. A count of 0 yields an empty list that is still marked set, while
          // a negative count makes the ArrayList constructor throw IllegalArgumentException.
          localTList = paramTProtocol.readListBegin();
          paramBundle.items = new ArrayList(localTList.size);
          for (int j = 0; j < localTList.size; j++)
          {
            BundleItem localItem = new BundleItem();
            localItem.read(paramTProtocol);
            paramBundle.items.add(localItem);
          }
          paramTProtocol.readListEnd();
          paramBundle.setItemsIsSet(true);
        }
        else
        {
          TProtocolUtil.skip(paramTProtocol, localTField.type);
        }
        break;
      case 3: 
        if (localTField.type == 15)
        {
          localTList = paramTProtocol.readListBegin();
          // Entries and extraEntries are parsed the same way. Each gets a newly allocated list
          // that replaces any earlier value, so a repeated field id keeps only the last list read.
          paramBundle.entries = new ArrayList(localTList.size);
          for (int i = 0; i < localTList.size; i++)
          {
            BundleEntry localEntry = new BundleEntry();
            localEntry.read(paramTProtocol);
            paramBundle.entries.add(localEntry);
          }
          paramTProtocol.readListEnd();
          paramBundle.setEntriesIsSet(true);
        }
        else
        {
          TProtocolUtil.skip(paramTProtocol, localTField.type);
        }
        break;
      case 4: 
        if (localTField.type == 15)
        {
          localTList = paramTProtocol.readListBegin();
          paramBundle.extraEntries = new ArrayList(localTList.size);
          for (int k = 0; k < localTList.size; k++)
          {
            BundleEntry localEntry = new BundleEntry();
            localEntry.read(paramTProtocol);
            paramBundle.extraEntries.add(localEntry);
          }
          paramTProtocol.readListEnd();
          paramBundle.setExtraEntriesIsSet(true);
        }
        else
        {
          TProtocolUtil.skip(paramTProtocol, localTField.type);
        }
        break;
      }
      // readFieldEnd runs after every field, whether it was parsed or skipped, so the protocol's
      // per-field begin/end calls stay paired.
      paramTProtocol.readFieldEnd();
    }
    paramTProtocol.readStructEnd();
    // validate runs only after the whole struct has been consumed, so the stream is already past
    // this struct even when validation rejects it.
    paramBundle.validate();
  }
  
  @Override
  public void read(TProtocol paramTProtocol, SerializableStruct paramStruct)
    throws cn_2
  {
    read(paramTProtocol, (Bundle)paramStruct);
  }
  
  public void write(TProtocol paramTProtocol, Bundle paramBundle)
    throws cn_2
  {
    paramBundle.validate();
    paramTProtocol.writeStructBegin(Bundle.getStructDesc());
    // The name is written whenever it is non-null, while each of the three lists below also needs
    // its set flag.
    if (paramBundle.name != null)
    {
      paramTProtocol.writeFieldBegin(Bundle.getNameFieldDesc());
      paramTProtocol.writeString(paramBundle.name);
      paramTProtocol.writeFieldEnd();
    }
    if ((paramBundle.items != null) && (paramBundle.isSetItems()))
    {
      paramTProtocol.writeFieldBegin(Bundle.getItemsFieldDesc());
      // Lists carry element tag 12, the struct tag read expects, followed by each element in the
      // list's iteration order.
      paramTProtocol.writeListBegin(new TList((byte)12, paramBundle.items.size()));
      Iterator localIterator3 = paramBundle.items.iterator();
      while (localIterator3.hasNext())
      {
        ((BundleItem)localIterator3.next()).write(paramTProtocol);
      }
      paramTProtocol.writeListEnd();
      paramTProtocol.writeFieldEnd();
    }
    if ((paramBundle.entries != null) && (paramBundle.isSetEntries()))
    {
      paramTProtocol.writeFieldBegin(Bundle.getEntriesFieldDesc());
      paramTProtocol.writeListBegin(new TList((byte)12, paramBundle.entries.size()));
      Iterator localIterator2 = paramBundle.entries.iterator();
      while (localIterator2.hasNext())
      {
        ((BundleEntry)localIterator2.next()).write(paramTProtocol);
      }
      paramTProtocol.writeListEnd();
      paramTProtocol.writeFieldEnd();
    }
    if ((paramBundle.extraEntries != null) && (paramBundle.isSetExtraEntries()))
    {
      paramTProtocol.writeFieldBegin(Bundle.getExtraEntriesFieldDesc());
      paramTProtocol.writeListBegin(new TList((byte)12, paramBundle.extraEntries.size()));
      Iterator localIterator1 = paramBundle.extraEntries.iterator();
      while (localIterator1.hasNext())
      {
        ((BundleEntry)localIterator1.next()).write(paramTProtocol);
      }
      paramTProtocol.writeListEnd();
      paramTProtocol.writeFieldEnd();
    }
    // The stop marker is what ends read's field loop on the receiving side.
    paramTProtocol.writeFieldStop();
    paramTProtocol.writeStructEnd();
  }
}
