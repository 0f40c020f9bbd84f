/*
 * Serializes a Record in tuple form: ts and value always, then a one-bit BitSet and, when bit 0 is
 * set, the label string. read consumes the same sequence and marks ts and value set
 * unconditionally.
 */
package unnamed;

import java.util.BitSet;
import u.aly.Record;
import u.aly.cn_2;
import u.aly.SerializableStruct;

public class RecordTupleScheme2
  extends TupleScheme
{
  RecordTupleScheme2() {}
  
  @Override
  public void write(TProtocol paramTProtocol, SerializableStruct paramStruct)
    throws cn_2
  {
    write(paramTProtocol, (Record)paramStruct);
  }
  
  public void write(TProtocol paramTProtocol, Record paramRecord)
    throws cn_2
  {
    TTupleProtocol localTTupleProtocol = (TTupleProtocol)paramTProtocol;
    // The order is ts, value, bitset, label rather than the field-id order of the tagged form, and
    // read must follow it exactly.
    localTTupleProtocol.writeI64(paramRecord.ts);
    localTTupleProtocol.writeString(paramRecord.value);
    // marks whether the optional label follows
    BitSet localBitSet = new BitSet();
    if (paramRecord.isSetLabel()) {
      localBitSet.set(0);
    }
    localTTupleProtocol.writeBitSet(localBitSet, 1);
    // For a Record whose label is unset, the stream ends after the single cleared bit, and read
    // then leaves label untouched.
    if (paramRecord.isSetLabel()) {
      localTTupleProtocol.writeString(paramRecord.label);
    }
  }
  
  @Override
  public void read(TProtocol paramTProtocol, SerializableStruct paramStruct)
    throws cn_2
  {
    read(paramTProtocol, (Record)paramStruct);
  }
  
  public void read(TProtocol paramTProtocol, Record paramRecord)
    throws cn_2
  {
    TTupleProtocol localTTupleProtocol = (TTupleProtocol)paramTProtocol;
    paramRecord.ts = localTTupleProtocol.readI64();
    paramRecord.setTsIsSet(true);
    paramRecord.value = localTTupleProtocol.readString();
    paramRecord.setValueIsSet(true);
    BitSet localBitSet = localTTupleProtocol.readBitSet(1);
    if (localBitSet.get(0))
    {
      paramRecord.label = localTTupleProtocol.readString();
      paramRecord.setLabelIsSet(true);
    }
  }
}
