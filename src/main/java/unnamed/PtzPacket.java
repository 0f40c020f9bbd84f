package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/** A PTZ control (TLV 51): device index, channel, command code and the size of the PtzExtraPacket that follows. */
class PtzPacket extends PacketBody {
    int param;
    byte channel;
    byte code;
    short flag1;

    static int getSize() {
        // 4 + 1 + 1 + 2 = 8 bytes.
        return 8;
    }

    void write(DataOutputStream out) throws IOException {
        out.writeInt(param);
        out.writeByte(channel);
        out.writeByte(code);
        out.writeShort(flag1);
    }
}
