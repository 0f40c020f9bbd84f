/*
 * Encodes an ax record in the tuple layout as fixed positions: strings a and c, the long d, a
 * one-bit mask, then string b only when that bit is set. The reader consumes the values in exactly
 * this order.
 */
package unnamed;

import java.util.BitSet;

import u.aly.ax;
import u.aly.SerializableStruct;
import u.aly.cn_2;

public class TextRecordTupleScheme extends TupleScheme {

  TextRecordTupleScheme() {}

  @Override
  public void write(TProtocol prot, SerializableStruct struct) throws cn_2 {
    writeFieldsTuple(prot, (ax)struct);
  }

  @Override
  public void read(TProtocol prot, SerializableStruct struct) throws cn_2 {
    readFieldsTuple(prot, (ax)struct);
  }

  
	public void writeFieldsTuple(TProtocol prot, ax struct) throws cn_2 {
		TTupleProtocol oprot = (TTupleProtocol) prot;
        oprot.writeString(struct.a);
        oprot.writeString(struct.c);
        oprot.writeI64(struct.d);
        // Only struct.b is optional in this layout; a and c are written with no presence check.
        BitSet optionals = new BitSet();
        if (struct.i()) {
          optionals.set(0);
        }
        oprot.writeBitSet(optionals, 1);
        if (struct.i()) {
          oprot.writeString(struct.b);
        }
    
	}

	public void readFieldsTuple(TProtocol prot, ax struct) throws cn_2 {
		TTupleProtocol iprot = (TTupleProtocol) prot;
        struct.a = iprot.readString();
        struct.a(true);
        struct.c = iprot.readString();
        struct.c(true);
        struct.d = iprot.readI64();
        struct.d(true);
        // The single bit matches the writer; when it is clear, struct.b is left untouched and
        // struct.b(true) is not called.
        BitSet incoming = iprot.readBitSet(1);
        if (incoming.get(0)) {
          struct.b = iprot.readString();
          struct.b(true);
        }
    
	}
}
