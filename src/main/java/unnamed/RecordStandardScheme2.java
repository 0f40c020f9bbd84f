/*
 * Serializes a Record in field-tagged form: label (id 1, string), ts (id 2, 64-bit integer) and
 * value (id 3, string). read fills matching fields and skips unknown ids or mismatched tags. After
 * the stop marker it throws dh only when ts is missing, then calls validate. write validates, then
 * emits label and value only when present and ts always.
 */
package unnamed;

import u.aly.dh;
import u.aly.Record;
import u.aly.cn_2;
import u.aly.SerializableStruct;

public class RecordStandardScheme2
  extends StandardScheme
{
  RecordStandardScheme2() {}
  
  @Override
  public void write(TProtocol paramTProtocol, SerializableStruct paramStruct)
    throws cn_2
  {
    write(paramTProtocol, (Record)paramStruct);
  }
  
  public void read(TProtocol paramTProtocol, Record paramRecord)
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
        // A label under any tag other than the string tag 11 is skipped and stays unset, which
        // read accepts because only ts is checked afterwards.
        if (localTField.type == 11)
        {
          paramRecord.label = paramTProtocol.readString();
          paramRecord.setLabelIsSet(true);
        }
        else
        {
          TProtocolUtil.skip(paramTProtocol, localTField.type);
        }
        break;
      case 2: 
        if (localTField.type == 10)
        {
          paramRecord.ts = paramTProtocol.readI64();
          paramRecord.setTsIsSet(true);
        }
        else
        {
          TProtocolUtil.skip(paramTProtocol, localTField.type);
        }
        break;
      case 3: 
        if (localTField.type == 11)
        {
          paramRecord.value = paramTProtocol.readString();
          paramRecord.setValueIsSet(true);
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
    if (!paramRecord.isSetTs()) {
      throw new dh("Required field 'ts' was not found in serialized data! Struct: " + toString());
    }
    paramRecord.validate();
  }
  
  @Override
  public void read(TProtocol paramTProtocol, SerializableStruct paramStruct)
    throws cn_2
  {
    read(paramTProtocol, (Record)paramStruct);
  }
  
  public void write(TProtocol paramTProtocol, Record paramRecord)
    throws cn_2
  {
    paramRecord.validate();
    paramTProtocol.writeStructBegin(Record.getStructDesc());
    // label needs both a non-null value and its set flag, whereas value below is written whenever
    // it is non-null.
    if ((paramRecord.label != null) && (paramRecord.isSetLabel()))
    {
      paramTProtocol.writeFieldBegin(Record.getLabelFieldDesc());
      paramTProtocol.writeString(paramRecord.label);
      paramTProtocol.writeFieldEnd();
    }
    // ts is a required primitive, so it is written without any check.
    paramTProtocol.writeFieldBegin(Record.getTsFieldDesc());
    paramTProtocol.writeI64(paramRecord.ts);
    paramTProtocol.writeFieldEnd();
    if (paramRecord.value != null)
    {
      paramTProtocol.writeFieldBegin(Record.getValueFieldDesc());
      paramTProtocol.writeString(paramRecord.value);
      paramTProtocol.writeFieldEnd();
    }
    paramTProtocol.writeFieldStop();
    paramTProtocol.writeStructEnd();
  }
}
