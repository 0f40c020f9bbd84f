package unnamed;

import java.io.IOException;

/** The login answer (TLV 42): result (u16), 1 for success. */
class LoginResponseParser {
    int result;

    static LoginResponseParser parse(byte[] data, int offset) throws IOException {
        LoginResponseParser record = new LoginResponseParser();
        // Only two bytes at offset are read. Fewer than two left throws EOFException.
        record.result = PacketBody.in(data, offset).readUnsignedShort();
        return record;
    }
}
