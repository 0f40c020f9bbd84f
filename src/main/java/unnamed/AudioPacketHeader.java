/*
 * Builds the 16-byte header that goes in front of outgoing talk audio. The type is written as 2
 * little-endian bytes, followed by the version, the flags, one reserved byte and three more
 * reserved bytes. The timestamp and the sequence follow, each as 4 little-endian bytes:
 * 2+1+1+1+3+4+4 = 16.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class AudioPacketHeader {
    final MediaStreamPlayer owner;
    byte version;
    int timestamp;
    short type;
    byte reserved1;
    byte[] reserved;
    byte flags;
    int sequence;

    AudioPacketHeader(final MediaStreamPlayer owner) {
        this.owner = owner;
        // Exactly three reserved bytes are written by toBytes, so a shorter array makes that write
        // throw IndexOutOfBoundsException.
        this.reserved = new byte[3];
    }

    public byte[] toBytes() throws IOException {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        dataOutputStream.write(MediaStreamPlayer.shortToBytes(this.type), 0, 2);
        dataOutputStream.writeByte(this.version);
        dataOutputStream.writeByte(this.flags);
        dataOutputStream.writeByte(this.reserved1);
        dataOutputStream.write(this.reserved, 0, 3);
        dataOutputStream.write(MediaStreamPlayer.intToBytes(this.timestamp), 0, 4);
        dataOutputStream.write(MediaStreamPlayer.intToBytes(this.sequence), 0, 4);
        // Closing a ByteArrayOutputStream has no effect on its contents, so toByteArray still
        // returns everything written.
        byteArrayOutputStream.close();
        dataOutputStream.close();
        return byteArrayOutputStream.toByteArray();
    }
}
