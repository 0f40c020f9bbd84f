package unnamed;

import java.io.IOException;

/** The lock password answer (TLV 441): result (u16), 1 for success. */
class ShortPairRecordK {
    short result;

    static ShortPairRecordK parse(byte[] data, int offset) throws IOException {
        ShortPairRecordK record = new ShortPairRecordK();
        // Only the two bytes at offset are read; any bytes after them are ignored.
        record.result = PacketBody.in(data, offset).readShort();
        return record;
    }
}
