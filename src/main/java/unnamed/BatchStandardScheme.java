package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import u.aly.Batch;
import u.aly.Record;
import u.aly.SchemeException;
import u.aly.SerializableStruct;

/**
 * Tuple encoding of a Batch: entry count, then each key and its Record, then count and name, all
 * without field headers, so read must consume the same items in the same order.
 */
public class BatchStandardScheme
  extends TupleScheme
{
  BatchStandardScheme() {}
  
  public void write(TProtocol paramTProtocol, Batch paramBatch)
    throws SchemeException
  {
    TTupleProtocol localTTupleProtocol = (TTupleProtocol)paramTProtocol;
    // The size goes first so read knows how many key/Record pairs follow; an empty map writes 0
    // and no pairs.
    localTTupleProtocol.writeI32(paramBatch.entries.size());
    Iterator localIterator = paramBatch.entries.entrySet().iterator();
    while (localIterator.hasNext())
    {
      Map.Entry localEntry = (Map.Entry)localIterator.next();
      localTTupleProtocol.writeString((String)localEntry.getKey());
      ((Record)localEntry.getValue()).write(localTTupleProtocol);
    }
    // count and name are written unconditionally, so read always marks them as set.
    localTTupleProtocol.writeI32(paramBatch.count);
    localTTupleProtocol.writeString(paramBatch.name);
  }
  
  @Override
  public void write(TProtocol paramTProtocol, SerializableStruct paramStruct)
    throws SchemeException
  {
    write(paramTProtocol, (Batch)paramStruct);
  }
  
  public void read(TProtocol paramTProtocol, Batch paramBatch)
    throws SchemeException
  {
    TTupleProtocol localTTupleProtocol = (TTupleProtocol)paramTProtocol;
    // string keys (type 11) mapped to struct values (type 12)
    TMap localTMap = new TMap((byte)11, (byte)12, localTTupleProtocol.readI32());
    // Capacity is twice the entry count, so the map does not rehash while it is filled.
    paramBatch.entries = new HashMap(localTMap.size * 2);
    for (int i = 0; i < localTMap.size; i++)
    {
      String str = localTTupleProtocol.readString();
      Record localRecord = new Record();
      localRecord.read(localTTupleProtocol);
      // A repeated key keeps only the last Record read.
      paramBatch.entries.put(str, localRecord);
    }
    paramBatch.setEntriesIsSet(true);
    paramBatch.count = localTTupleProtocol.readI32();
    paramBatch.setCountIsSet(true);
    paramBatch.name = localTTupleProtocol.readString();
    paramBatch.setNameIsSet(true);
  }
  
  @Override
  public void read(TProtocol paramTProtocol, SerializableStruct paramStruct)
    throws SchemeException
  {
    read(paramTProtocol, (Batch)paramStruct);
  }
}
