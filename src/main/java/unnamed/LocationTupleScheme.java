/*
 * Serializes a Location in tuple form as lat, lng and ts in that fixed order, with no tags, ids or
 * presence bits because all three are always written. read marks each field set as it assigns it,
 * and both directions require a TTupleProtocol.
 */
package unnamed;

import u.aly.cn_2;
import u.aly.Location;
import u.aly.SerializableStruct;

public class LocationTupleScheme
  extends TupleScheme
{
  LocationTupleScheme() {}
  
  @Override
  public void write(TProtocol paramTProtocol, SerializableStruct paramStruct)
    throws cn_2
  {
    write(paramTProtocol, (Location)paramStruct);
  }
  
  public void write(TProtocol paramTProtocol, Location paramLocation)
    throws cn_2
  {
    TTupleProtocol localTTupleProtocol = (TTupleProtocol)paramTProtocol;
    localTTupleProtocol.writeDouble(paramLocation.lat);
    localTTupleProtocol.writeDouble(paramLocation.lng);
    localTTupleProtocol.writeI64(paramLocation.ts);
  }
  
  @Override
  public void read(TProtocol paramTProtocol, SerializableStruct paramStruct)
    throws cn_2
  {
    read(paramTProtocol, (Location)paramStruct);
  }
  
  public void read(TProtocol paramTProtocol, Location paramLocation)
    throws cn_2
  {
    TTupleProtocol localTTupleProtocol = (TTupleProtocol)paramTProtocol;
    // Values must be read in the order write emitted them; swapping lat and lng here would
    // silently swap the coordinates.
    paramLocation.lat = localTTupleProtocol.readDouble();
    paramLocation.setLatIsSet(true);
    paramLocation.lng = localTTupleProtocol.readDouble();
    paramLocation.setLngIsSet(true);
    paramLocation.ts = localTTupleProtocol.readI64();
    paramLocation.setTsIsSet(true);
  }
}
