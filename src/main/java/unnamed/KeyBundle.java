package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/** A lock password change (TLV 440): the old and the new password, 16 bytes each. */
class KeyBundle extends PacketBody {
    byte[] oldPassword = new byte[16];
    byte[] newPassword = new byte[16];

    void write(DataOutputStream out) throws IOException {
        // The old password must come before the new one; this always writes 32 bytes.
        writeField(out, oldPassword, 16);
        writeField(out, newPassword, 16);
    }
}
