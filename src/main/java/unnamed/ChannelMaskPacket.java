package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/** The channels to stream (TLV 352): a bit per channel, and the mode. */
class ChannelMaskPacket extends PacketBody {
    long mask;
    byte channel;

    static int getSize() {
        // 8 bytes of mask plus 1 byte of channel. This must match write.
        return 9;
    }

    void write(DataOutputStream out) throws IOException {
        out.writeLong(mask);
        out.writeByte(channel);
    }
}
