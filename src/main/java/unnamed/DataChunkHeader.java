package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/** Audio data's header (TLV 97): flags, channel, sequence (u16) and chunk size. */
class DataChunkHeader extends PacketBody {
    byte flags;
    byte channel;
    int sequence;
    int chunkSize;

    static int getSize() {
        // 1 + 1 + 2 + 4 = 8 bytes. sequence goes out as its low 16 bits.
        return 8;
    }

    void write(DataOutputStream out) throws IOException {
        out.writeByte(flags);
        out.writeByte(channel);
        out.writeShort(sequence);
        out.writeInt(chunkSize);
    }
}
