package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A data frame (TLV 1001): channel, page, size, the data's length (u16) and a fixed 512-byte data
 * field holding data[dataOffset..dataOffset+dataSize), padded with 0.
 */
class FramePacket extends PacketBody {
    static final int DATA_SIZE = 512;
    byte channel;
    byte page;
    byte size;
    byte[] data;
    int dataOffset;
    int dataSize;

    static int getSize() {
        // 3 single bytes plus the u16 length make 5; with the 512-byte field the total is always
        // 517.
        return 5 + DATA_SIZE;
    }

    void write(DataOutputStream out) throws IOException {
        // The length is capped at 512. For example, dataSize 700 writes 512 bytes with no padding,
        // and dataSize 100 writes 100 bytes plus 412 zero bytes.
        int length = data == null ? 0 : Math.min(dataSize, DATA_SIZE);
        out.writeByte(channel);
        out.writeByte(page);
        out.writeByte(size);
        out.writeShort(length);
        if (length > 0) {
            out.write(data, dataOffset, length);
        }
        out.write(new byte[DATA_SIZE - length]);
    }
}
