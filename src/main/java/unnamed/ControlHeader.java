/*
 * Serialises an 8-byte control header: the channel as four big-endian bytes from
 * StreamClient.intToBytes, then the four Header bytes, which are zero unless set.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class ControlHeader {
    int channel;
    byte[] Header;

    ControlHeader() {
        this.Header = new byte[4];
    }

    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bao);
        dos.write(StreamClient.intToBytes(this.channel), 0, 4);
        dos.write(this.Header, 0, 4);

        bao.close();
        dos.close();
        return bao.toByteArray();
    }
}
