/*
 * Serializes a Location in field-tagged form with three required fields: lat (id 1) and lng (id 2)
 * as doubles and ts (id 3) as a 64-bit integer. read accepts the fields in any order and skips
 * unknown ids or mismatched type tags. After the stop marker it throws dh for the first required
 * field never seen. write validates, then always emits all three fields followed by a stop marker.
 */
package unnamed;

import u.aly.cn_2;
import u.aly.Location;
import u.aly.dh;
import u.aly.SerializableStruct;

public class LocationStandardScheme
  extends StandardScheme
{
  LocationStandardScheme() {}
  
  @Override
  public void write(TProtocol paramTProtocol, SerializableStruct paramStruct)
    throws cn_2
  {
    write(paramTProtocol, (Location)paramStruct);
  }
  
  public void read(TProtocol paramTProtocol, Location paramLocation)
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
        // Type tag 4 is the tag this case reads with readDouble. A lat arriving under any other
        // tag is skipped and then counts as missing in the checks below.
        if (localTField.type == 4)
        {
          paramLocation.lat = paramTProtocol.readDouble();
          paramLocation.setLatIsSet(true);
        }
        else
        {
          TProtocolUtil.skip(paramTProtocol, localTField.type);
        }
        break;
      case 2: 
        if (localTField.type == 4)
        {
          paramLocation.lng = paramTProtocol.readDouble();
          paramLocation.setLngIsSet(true);
        }
        else
        {
          TProtocolUtil.skip(paramTProtocol, localTField.type);
        }
        break;
      case 3: 
        // Tag 10 pairs with readI64 here. A repeated id simply overwrites the value read earlier.
        if (localTField.type == 10)
        {
          paramLocation.ts = paramTProtocol.readI64();
          paramLocation.setTsIsSet(true);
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
    // Each missing required field raises its own dh, checked in the order lat, lng,
    // ts.
    if (!paramLocation.isSetLat()) {
      throw new dh("Required field 'lat' was not found in serialized data! Struct: " + toString());
    }
    if (!paramLocation.isSetLng()) {
      throw new dh("Required field 'lng' was not found in serialized data! Struct: " + toString());
    }
    if (!paramLocation.isSetTs()) {
      throw new dh("Required field 'ts' was not found in serialized data! Struct: " + toString());
    }
    // validate runs only after all three presence checks have passed.
    paramLocation.validate();
  }
  
  @Override
  public void read(TProtocol paramTProtocol, SerializableStruct paramStruct)
    throws cn_2
  {
    read(paramTProtocol, (Location)paramStruct);
  }
  
  public void write(TProtocol paramTProtocol, Location paramLocation)
    throws cn_2
  {
    paramLocation.validate();
    paramTProtocol.writeStructBegin(Location.getStructDesc());
    // Unlike read, write checks no set flags and emits all three primitive values as they
    // currently stand.
    paramTProtocol.writeFieldBegin(Location.getLatFieldDesc());
    paramTProtocol.writeDouble(paramLocation.lat);
    paramTProtocol.writeFieldEnd();
    paramTProtocol.writeFieldBegin(Location.getLngFieldDesc());
    paramTProtocol.writeDouble(paramLocation.lng);
    paramTProtocol.writeFieldEnd();
    paramTProtocol.writeFieldBegin(Location.getTsFieldDesc());
    paramTProtocol.writeI64(paramLocation.ts);
    paramTProtocol.writeFieldEnd();
    paramTProtocol.writeFieldStop();
    paramTProtocol.writeStructEnd();
  }
}
