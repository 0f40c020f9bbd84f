package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/** The alarm settings answer (TLV 342): result (u16), then two numbers (u32). */
class RecordF {
    short shortValue;
    int typeB;
    int typeC;

    static RecordF parse(byte[] data, int offset) throws IOException {
        DataInputStream in = PacketBody.in(data, offset);
        RecordF record = new RecordF();
        record.shortValue = in.readShort();
        record.typeB = in.readInt();
        record.typeC = in.readInt();
        return record;
    }
}
