package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/** A network in the camera's Wi-Fi list (TLV 434): SSID (32 bytes), security (4 bytes), signal (u32). */
class KeyRecord {
    byte[] ssidBytes;
    byte[] keyB;
    int id;

    static int getSize() {
        // 32 bytes of SSID, 4 bytes of security and 4 bytes of signal make 40.
        return 40;
    }

    static KeyRecord parse(byte[] data, int offset) throws IOException {
        DataInputStream in = PacketBody.in(data, offset);
        KeyRecord record = new KeyRecord();
        record.ssidBytes = PacketBody.readField(in, 32);
        record.keyB = PacketBody.readField(in, 4);
        record.id = in.readInt();
        return record;
    }
}
