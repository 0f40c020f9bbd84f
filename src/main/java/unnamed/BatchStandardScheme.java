/*
 * Writes and reads a ba as a flat tuple sequence: an entry count and that many key/value pairs
 * from field a, then field b as a 32-bit integer and field c as a string. Both directions cast the
 * protocol to TTupleProtocol, so any other protocol type fails with ClassCastException, and read
 * must consume values in exactly the order write emits them.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import u.aly.ba;
import u.aly.bb;
import u.aly.cn_2;
import u.aly.SerializableStruct;

public class BatchStandardScheme
  extends TupleScheme
{
  BatchStandardScheme() {}
  
  public void write(TProtocol paramTProtocol, ba paramBatch)
    throws cn_2
  {
    TTupleProtocol localTTupleProtocol = (TTupleProtocol)paramTProtocol;
    // The count goes first because no map header is written; read takes it back as its loop bound.
    localTTupleProtocol.writeI32(paramBatch.a.size());
    Iterator localIterator = paramBatch.a.entrySet().iterator();
    while (localIterator.hasNext())
    {
      Map.Entry localEntry = (Map.Entry)localIterator.next();
      // Each key string is followed directly by its value, which the value's own b method writes
      // on the same protocol.
      localTTupleProtocol.writeString((String)localEntry.getKey());
      ((bb)localEntry.getValue()).b(localTTupleProtocol);
    }
    localTTupleProtocol.writeI32(paramBatch.b);
    localTTupleProtocol.writeString(paramBatch.c);
  }
  
  @Override
  public void write(TProtocol paramTProtocol, SerializableStruct paramStruct)
    throws cn_2
  {
    write(paramTProtocol, (ba)paramStruct);
  }
  
  public void read(TProtocol paramTProtocol, ba paramBatch)
    throws cn_2
  {
    TTupleProtocol localTTupleProtocol = (TTupleProtocol)paramTProtocol;
    // string keys (type 11) mapped to struct values (type 12)
    TMap localTMap = new TMap((byte)11, (byte)12, localTTupleProtocol.readI32());
    // The capacity is twice the count read, so a count of 3 starts the map with room for 6. A
    // negative count makes the HashMap constructor throw IllegalArgumentException, and a repeated
    // key keeps only the last value read.
    paramBatch.a = new HashMap(localTMap.size * 2);
    for (int i = 0; i < localTMap.size; i++)
    {
      String key = localTTupleProtocol.readString();
      bb localRecord = new bb();
      localRecord.a(localTTupleProtocol);
      paramBatch.a.put(key, localRecord);
    }
    paramBatch.a(true);
    paramBatch.b = localTTupleProtocol.readI32();
    paramBatch.b(true);
    paramBatch.c = localTTupleProtocol.readString();
    paramBatch.c(true);
  }
  
  @Override
  public void read(TProtocol paramTProtocol, SerializableStruct paramStruct)
    throws cn_2
  {
    read(paramTProtocol, (ba)paramStruct);
  }
}
