/*
 * Serializes a Timing in tuple form as latency then interval, with no tags or presence bits
 * because both are always written. Both directions cast the protocol to TTupleProtocol.
 */
package unnamed;

import u.aly.cn_2;
import u.aly.SerializableStruct;
import u.aly.Timing;

public class TimingTupleScheme
  extends TupleScheme
{
  TimingTupleScheme() {}
  
  @Override
  public void write(TProtocol paramTProtocol, SerializableStruct paramStruct)
    throws cn_2
  {
    write(paramTProtocol, (Timing)paramStruct);
  }
  
  public void write(TProtocol paramTProtocol, Timing paramTiming)
    throws cn_2
  {
    TTupleProtocol localTTupleProtocol = (TTupleProtocol)paramTProtocol;
    localTTupleProtocol.writeI32(paramTiming.latency);
    localTTupleProtocol.writeI64(paramTiming.interval);
  }
  
  @Override
  public void read(TProtocol paramTProtocol, SerializableStruct paramStruct)
    throws cn_2
  {
    read(paramTProtocol, (Timing)paramStruct);
  }
  
  public void read(TProtocol paramTProtocol, Timing paramTiming)
    throws cn_2
  {
    TTupleProtocol localTTupleProtocol = (TTupleProtocol)paramTProtocol;
    // Read order must mirror write order, a 32-bit integer then a 64-bit integer, with each field
    // flagged set as it is assigned.
    paramTiming.latency = localTTupleProtocol.readI32();
    paramTiming.setLatencyIsSet(true);
    paramTiming.interval = localTTupleProtocol.readI64();
    paramTiming.setIntervalIsSet(true);
  }
}
