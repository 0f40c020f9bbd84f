/*
 * Reads the lock answer's result as a big-endian signed 16-bit value from data at the given
 * offset, through PacketBody.in.
 */
package unnamed;

import java.io.IOException;

/** The lock answer (TLV 426): result (u16). */
class LockResultRecord {
    short result;

    static LockResultRecord parse(byte[] data, int offset) throws IOException {
        LockResultRecord record = new LockResultRecord();
        record.result = PacketBody.in(data, offset).readShort();
        return record;
    }
}
