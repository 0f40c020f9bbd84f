package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/** A login (TLV 41): user (32 bytes), password (16 bytes), device index and two flags. */
class UserPassPacket extends PacketBody {
    byte[] user = new byte[32];
    byte[] password = new byte[16];
    int nodeListIndex;
    byte flag0;
    byte flag1;

    /**
     * 32 user bytes, 16 password bytes, a 4-byte index and two flag bytes: 54.
     */
    static int getSize() {
        return 54;
    }

    void write(DataOutputStream out) throws IOException {
        writeField(out, user, 32);
        writeField(out, password, 16);
        out.writeInt(nodeListIndex);
        out.writeByte(flag0);
        out.writeByte(flag1);
    }
}
