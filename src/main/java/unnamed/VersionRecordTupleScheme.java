/*
 * Encodes an ay record in the tuple layout as three fixed positions with no presence mask: string
 * a, long b, int c. Every field is written and read each time, and the reader marks all three as
 * set. Both methods cast the protocol to TTupleProtocol.
 */
package unnamed;

import u.aly.ay;
import u.aly.SerializableStruct;
import u.aly.cn_2;

public class VersionRecordTupleScheme extends TupleScheme {

  VersionRecordTupleScheme() {}

  @Override
  public void write(TProtocol prot, SerializableStruct struct) throws cn_2 {
    writeFieldsTuple(prot, (ay)struct);
  }

  @Override
  public void read(TProtocol prot, SerializableStruct struct) throws cn_2 {
    readFieldsTuple(prot, (ay)struct);
  }

  
	public void writeFieldsTuple(TProtocol prot, ay struct) throws cn_2 {
		TTupleProtocol oprot = (TTupleProtocol) prot;
        oprot.writeString(struct.a);
        oprot.writeI64(struct.b);
        oprot.writeI32(struct.c);
    
	}

	/**
	 * Reads a, b, c in exactly the order the writer emits them, since the layout has no tags to
	 * reorder by.
	 */
	public void readFieldsTuple(TProtocol prot, ay struct) throws cn_2 {
		TTupleProtocol iprot = (TTupleProtocol) prot;
        struct.a = iprot.readString();
        struct.a(true);
        struct.b = iprot.readI64();
        struct.b(true);
        struct.c = iprot.readI32();
        struct.c(true);
    
	}
}
