package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/** A name request (TLV 77): node id, option flag and a 4-byte name field. */
class RecordWithBytes extends PacketBody {
    int item0;
    byte item1;
    byte[] char4;

    static int getSize() {
        // 4 + 1 + 4 = 9 bytes. A null char4 is written as four zeros.
        return 9;
    }

    void write(DataOutputStream out) throws IOException {
        out.writeInt(item0);
        out.writeByte(item1);
        writeField(out, char4, 4);
    }
}
