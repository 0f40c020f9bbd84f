/*
 * Writes and reads a TLV's 4-byte header: type, then value size, each a big-endian 16-bit number.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** A TLV's header: its type and the size of its value (u16 each). */
class PacketHeader extends PacketBody {
    int type;
    int size;

    static int getSize() {
        return 4;
    }

    void write(DataOutputStream out) throws IOException {
        out.writeShort(type);
        out.writeShort(size);
    }

    /**
     * With fewer than 4 bytes left from offset, this throws EOFException; unsigned reads give
     * 0..65535.
     */
    static PacketHeader parse(byte[] data, int offset) throws IOException {
        DataInputStream in = in(data, offset);
        PacketHeader header = new PacketHeader();
        header.type = in.readUnsignedShort();
        header.size = in.readUnsignedShort();
        return header;
    }
}
