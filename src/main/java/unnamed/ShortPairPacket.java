/*
 * Writes the two shorts big-endian through DataOutputStream, param1 first, so the body is the four
 * bytes that getSize reports.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/** A protocol version (TLV 40): major and minor. */
class ShortPairPacket extends PacketBody {
    short param1;
    short param2;

    static int getSize() {
        return 4;
    }

    void write(DataOutputStream out) throws IOException {
        out.writeShort(param1);
        out.writeShort(param2);
    }
}
