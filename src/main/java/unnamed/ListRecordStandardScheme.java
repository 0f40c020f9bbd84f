/*
 * Reads and writes an az record in the field-tagged Thrift layout. Field 1 is a map from string
 * keys to ay records, field 2 is a list of ax records and field 3 is a string. readFields loops
 * over tagged fields until a stop marker, decoding only the ids and types it expects and skipping
 * everything else, so unknown or mistyped fields are tolerated. writeFields emits the present
 * fields and then a stop marker. struct.p() is called after each read and before each write, and
 * read and write only cast the struct to az and delegate.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import u.aly.ax;
import u.aly.ay;
import u.aly.az;
import u.aly.SerializableStruct;
import u.aly.cn_2;

public class ListRecordStandardScheme extends StandardScheme {

  ListRecordStandardScheme() {}

  // Thrift type codes: 0 = stop, 11 = string, 12 = struct, 13 = map, 15 = list
  public void readFields(TProtocol iprot, az struct) throws cn_2 {
    iprot.readStructBegin();
    while (true)
    {
      TField schemeField = iprot.readFieldBegin();
      if (schemeField.type == 0) { 
        break;
      }
      switch (schemeField.id) {
        case 1:
          // Only type 13 (map) is decoded at id 1; any other type is skipped so the reader stays
          // aligned with the stream.
          if (schemeField.type == 13) {
            final TMap map = iprot.readMapBegin();
            // The capacity is twice the entry count, so 10 entries start with room for 20 and the
            // map never grows while filling under the default 0.75 load factor (20 × 0.75 = 15 >
            // 10).
            struct.a = new HashMap<String, ay>(2*map.size);
            for (int i = 0; i < map.size; ++i)
            {
              String key = iprot.readString();
              ay value = new ay();
              // value.a(iprot) gets the protocol positioned just after the key, and the next key
              // is read only after it returns.
              value.a(iprot);
              struct.a.put(key, value);
            }
            iprot.readMapEnd();
            struct.a(true);
          } else { 
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 2:
          if (schemeField.type == 15) {
            final TList list = iprot.readListBegin();
            struct.b = new ArrayList<ax>(list.size);
            for (int i = 0; i < list.size; ++i)
            {
              ax element = new ax();
              element.a(iprot);
              struct.b.add(element);
            }
            iprot.readListEnd();
            struct.b(true);
          } else { 
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 3:
          if (schemeField.type == 11) {
            struct.c = iprot.readString();
            struct.c(true);
          } else { 
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        default:
          TProtocolUtil.skip(iprot, schemeField.type);
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    // Runs once the stop marker ends the loop, whichever fields were present.
    struct.p();
  }

  @Override
  public void write(TProtocol prot, SerializableStruct struct) throws cn_2 {
    writeFields(prot, (az) struct);
  }

  public void writeFields(TProtocol oprot, az struct) throws cn_2 {
    struct.p();

    oprot.writeStructBegin(az.q());
    // A null map omits field 1 entirely, and reading that output leaves struct.a unassigned.
    if (struct.a != null) {
      oprot.writeFieldBegin(az.r());
      {
        // The header declares string keys (11), struct values (12) and the current size, which the
        // reader uses as its loop count.
        oprot.writeMapBegin(new TMap((byte) 11, (byte) 12, struct.a.size()));
        for (Map.Entry entry : (Set<Map.Entry>) struct.a.entrySet())
        {
          oprot.writeString((String) entry.getKey());
          ((ay) entry.getValue()).b(oprot);
        }
        oprot.writeMapEnd();
      }
      oprot.writeFieldEnd();
    }
    if (struct.b != null) {
      // The list is written only when it is non-null and struct.l() is also true; the string below
      // likewise needs struct.o().
      if (struct.l()) {
        oprot.writeFieldBegin(az.s());
        {
          oprot.writeListBegin(new TList((byte) 12, struct.b.size()));
          for (ax element : struct.b)
          {
            element.b(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
    }
    if (struct.c != null) {
      if (struct.o()) {
        oprot.writeFieldBegin(az.t());
        oprot.writeString(struct.c);
        oprot.writeFieldEnd();
      }
    }
    // The stop marker is what ends the reader's while loop.
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  @Override
  public void read(TProtocol prot, SerializableStruct struct) throws cn_2 {
    readFields(prot, (az) struct);
  }

}
