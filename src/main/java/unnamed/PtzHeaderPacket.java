package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/** The outer header in front of a wrapped PTZ packet: type and two sizes (u16 each). */
class PtzHeaderPacket extends PacketBody {
    short type;
    short size0;
    short size1;

    /**
     * Three shorts make 6 bytes. There is no getSize(), so callers count them.
     */
    void write(DataOutputStream out) throws IOException {
        out.writeShort(type);
        out.writeShort(size0);
        out.writeShort(size1);
    }
}
