package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/** A lock command (TLV 425): password (20 bytes), sub-channel, channel, action and delay. */
class LockPacket extends PacketBody {
    byte[] char20 = new byte[20];
    byte subChannel;
    byte type;
    byte action;
    short param5;

    static int getSize() {
        // 20 bytes of password, three single bytes and a u16 make 25.
        return 25;
    }

    void write(DataOutputStream out) throws IOException {
        writeField(out, char20, 20);
        out.writeByte(subChannel);
        out.writeByte(type);
        out.writeByte(action);
        // writeShort writes two bytes, high byte first.
        out.writeShort(param5);
    }
}
