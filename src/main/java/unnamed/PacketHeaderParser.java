package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A packet's first 8 bytes: the length of what follows the length field, and the packet's
 * sequence number.
 */
class PacketHeaderParser extends PacketBody {
    int length;
    int channel;

    static int getSize() {
        // Two ints make 8 bytes. The whole packet is length + 4 bytes, since length excludes its
        // own field.
        return 8;
    }

    void write(DataOutputStream out) throws IOException {
        out.writeInt(length);
        out.writeInt(channel);
    }

    static PacketHeaderParser parse(byte[] data, int offset) throws IOException {
        DataInputStream in = in(data, offset);
        PacketHeaderParser header = new PacketHeaderParser();
        // This is a signed read: a length of 0x80000000 or more comes back negative.
        header.length = in.readInt();
        header.channel = in.readInt();
        return header;
    }
}
