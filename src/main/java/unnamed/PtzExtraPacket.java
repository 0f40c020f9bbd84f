package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/** The 16 bytes that follow a PtzPacket: two parameters, the channel value, and 4 reserved bytes. */
class PtzExtraPacket extends PacketBody {
    int param1;
    int param2;
    int channel;

    static int getSize() {
        // Four ints make 16 bytes. The last is always written as 0.
        return 16;
    }

    void write(DataOutputStream out) throws IOException {
        out.writeInt(param1);
        out.writeInt(param2);
        out.writeInt(channel);
        out.writeInt(0);
    }
}
