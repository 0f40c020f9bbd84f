/*
 * Writes version as a big-endian four-byte int and then type as one byte, the five bytes that
 * getSize reports.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/** A version request (TLV 331). */
class StringRequestPacket extends PacketBody {
    int version;
    byte type;

    static int getSize() {
        return 5;
    }

    void write(DataOutputStream out) throws IOException {
        out.writeInt(version);
        out.writeByte(type);
    }
}
