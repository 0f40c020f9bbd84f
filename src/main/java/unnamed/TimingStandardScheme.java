/*
 * Serializes a Timing in field-tagged form with two required fields, latency (id 1, 32-bit
 * integer) and interval (id 2, 64-bit integer). read skips unknown ids and mismatched type tags.
 * It then throws dh naming latency if latency is missing, otherwise naming interval if that is
 * missing, before calling validate. write validates and always emits both fields and a stop
 * marker.
 */
package unnamed;

import u.aly.cn_2;
import u.aly.dh;
import u.aly.SerializableStruct;
import u.aly.Timing;

public class TimingStandardScheme
  extends StandardScheme
{
  TimingStandardScheme() {}
  
  @Override
  public void write(TProtocol paramTProtocol, SerializableStruct paramStruct)
    throws cn_2
  {
    write(paramTProtocol, (Timing)paramStruct);
  }
  
  public void read(TProtocol paramTProtocol, Timing paramTiming)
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
      switch (localTField.id)
      {
      default: 
        TProtocolUtil.skip(paramTProtocol, localTField.type);
        break;
      case 1: 
        // Tag 8 pairs with readI32. A latency sent under tag 10, for example, is skipped and then
        // reported missing.
        if (localTField.type == 8)
        {
          paramTiming.latency = paramTProtocol.readI32();
          paramTiming.setLatencyIsSet(true);
        }
        else
        {
          TProtocolUtil.skip(paramTProtocol, localTField.type);
        }
        break;
      case 2: 
        if (localTField.type == 10)
        {
          paramTiming.interval = paramTProtocol.readI64();
          paramTiming.setIntervalIsSet(true);
        }
        else
        {
          TProtocolUtil.skip(paramTProtocol, localTField.type);
        }
        break;
      }
      paramTProtocol.readFieldEnd();
    }
    paramTProtocol.readStructEnd();
    if (!paramTiming.isSetLatency()) {
      throw new dh("Required field 'latency' was not found in serialized data! Struct: " + toString());
    }
    if (!paramTiming.isSetInterval()) {
      throw new dh("Required field 'interval' was not found in serialized data! Struct: " + toString());
    }
    // validate runs only once both fields are known to be present.
    paramTiming.validate();
  }
  
  @Override
  public void read(TProtocol paramTProtocol, SerializableStruct paramStruct)
    throws cn_2
  {
    read(paramTProtocol, (Timing)paramStruct);
  }
  
  public void write(TProtocol paramTProtocol, Timing paramTiming)
    throws cn_2
  {
    paramTiming.validate();
    paramTProtocol.writeStructBegin(Timing.getStructDesc());
    // Both values are primitives, so they are written without null or set-flag checks.
    paramTProtocol.writeFieldBegin(Timing.getLatencyFieldDesc());
    paramTProtocol.writeI32(paramTiming.latency);
    paramTProtocol.writeFieldEnd();
    paramTProtocol.writeFieldBegin(Timing.getIntervalFieldDesc());
    paramTProtocol.writeI64(paramTiming.interval);
    paramTProtocol.writeFieldEnd();
    paramTProtocol.writeFieldStop();
    paramTProtocol.writeStructEnd();
  }
}
