/*
 * Writes a device's picture settings as an 11-byte big-endian body, with the fields in their
 * declared order.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/** Picture settings of a device (TLV 431). */
class DeviceConfigRecord extends PacketBody {
    int pictureSubNo;
    byte subR;
    short subfillterLevel;
    int subSize;

    /**
     * Must match what write emits: 4 + 1 + 2 + 4 = 11 bytes.
     */
    static int getSize() {
        return 11;
    }

    void write(DataOutputStream out) throws IOException {
        out.writeInt(pictureSubNo);
        out.writeByte(subR);
        out.writeShort(subfillterLevel);
        out.writeInt(subSize);
    }
}
