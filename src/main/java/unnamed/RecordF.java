package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/** The alarm settings answer (TLV 342): result (u16), then two numbers (u32). */
class RecordF {
    short result;
    int current;
    int max;

    static RecordF parse(byte[] data, int offset) throws IOException {
        DataInputStream in = PacketBody.in(data, offset);
        RecordF record = new RecordF();
        // result is read signed, unlike the u16 of other answers. The record is 2 + 4 + 4 = 10
        // bytes; fewer throw EOFException.
        record.result = in.readShort();
        record.current = in.readInt();
        record.max = in.readInt();
        return record;
    }
}
