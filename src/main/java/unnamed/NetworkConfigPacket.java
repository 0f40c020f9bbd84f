package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/** A Wi-Fi configuration (TLV 435): SSID, SSID and password in 24-byte fields, then two numbers (u64). */
class NetworkConfigPacket extends PacketBody {
    byte[] char24a = new byte[24];
    byte[] char24b = new byte[24];
    byte[] char24c = new byte[24];
    long long0;
    long long1;

    static int getSize() {
        // Three 24-byte fields and two 8-byte numbers: 3 × 24 + 2 × 8 = 88.
        return 88;
    }

    void write(DataOutputStream out) throws IOException {
        writeField(out, char24a, 24);
        writeField(out, char24b, 24);
        writeField(out, char24c, 24);
        out.writeLong(long0);
        out.writeLong(long1);
    }
}
