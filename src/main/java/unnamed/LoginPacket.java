package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/** A login with a channel selection (TLV 41): flag, user (32 bytes), password (16 bytes), device index, channel flag, channel mask (u64) and two parameters. */
class LoginPacket extends PacketBody {
    byte flag0;
    byte[] user = new byte[32];
    byte[] password = new byte[16];
    int nodeListIndex;
    int param1;
    long param2;
    byte param3;
    byte param4;

    /**
     * 1 + 32 + 16 + 4 + 4 + 8 + 1 + 1 = 67 bytes. Keep this in step with write() when a field
     * changes.
     */
    static int getSize() {
        return 67;
    }

    void write(DataOutputStream out) throws IOException {
        out.writeByte(flag0);
        writeField(out, user, 32);
        writeField(out, password, 16);
        out.writeInt(nodeListIndex);
        out.writeInt(param1);
        out.writeLong(param2);
        out.writeByte(param3);
        out.writeByte(param4);
    }
}
