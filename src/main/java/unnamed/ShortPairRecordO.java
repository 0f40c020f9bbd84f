package unnamed;

import java.io.IOException;

/** The Wi-Fi configuration answer (TLV 436): result (u16); 1 success, 48 the camera joins the network. */
class ShortPairRecordO {
    short result;

    static ShortPairRecordO parse(byte[] data, int offset) throws IOException {
        ShortPairRecordO record = new ShortPairRecordO();
        // The two bytes at offset are read big-endian, as DataInputStream reads them; later bytes
        // are ignored.
        record.result = PacketBody.in(data, offset).readShort();
        return record;
    }
}
