package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/** A single number (u32): the Wi-Fi search's value (TLV 433) and the count in the Wi-Fi list (434). */
class IdRecord extends PacketBody {
    int id;

    static int getSize() {
        return 4;
    }

    void write(DataOutputStream out) throws IOException {
        // writeInt is big-endian; parse reads the same four bytes back.
        out.writeInt(id);
    }

    static IdRecord parse(byte[] data, int offset) throws IOException {
        IdRecord record = new IdRecord();
        record.id = in(data, offset).readInt();
        return record;
    }
}
