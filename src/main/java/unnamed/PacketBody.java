package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * A record of the device protocol as it goes on the wire: big-endian numbers, text in fixed,
 * NUL-padded fields. A packet is an 8-byte PacketHeaderParser, then TLVs (a 4-byte PacketHeader
 * and its value).
 */
abstract class PacketBody {
    abstract void write(DataOutputStream out) throws IOException;

    byte[] toBytes() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The target is a memory stream, so any IOException can only come from write() itself.
        write(new DataOutputStream(bytes));
        return bytes.toByteArray();
    }

    /** Writes the bytes into a field of the given size, cut or padded with 0. */
    static void writeField(DataOutputStream out, byte[] value, int size) throws IOException {
        // A null value writes size zero bytes. A longer value is cut with no terminating 0, e.g.
        // 40 bytes into a 32-byte field keeps the first 32.
        out.write(value == null ? new byte[size] : Arrays.copyOf(value, size));
    }

    /** Reads a field of the given size and keeps its bytes up to the first 0. */
    static byte[] readField(DataInputStream in, int size) throws IOException {
        byte[] field = new byte[size];
        in.readFully(field);
        int end = 0;
        // A field with no 0 is kept whole.
        while (end < size && field[end] != 0) {
            end++;
        }
        return Arrays.copyOf(field, end);
    }

    /** Reads a record at offset; past the end of data it throws EOFException. */
    static DataInputStream in(byte[] data, int offset) {
        // The stream sees only offset to the end, so a record can never read past data.length.
        return new DataInputStream(new ByteArrayInputStream(data, offset, data.length - offset));
    }
}
