package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/** A camera's answer to the LAN search: its name (32 bytes, NUL padded) and its port (u16). */
public class WlanPacket {
    public byte[] payload = new byte[32];
    int port;

    public static WlanPacket parse(byte[] data, int offset) throws IOException {
        DataInputStream in = PacketBody.in(data, offset);
        WlanPacket packet = new WlanPacket();
        // readFully takes exactly 32 bytes; the port is read unsigned, so values above 32767 stay
        // positive.
        in.readFully(packet.payload);
        packet.port = in.readUnsignedShort();
        return packet;
    }
}
