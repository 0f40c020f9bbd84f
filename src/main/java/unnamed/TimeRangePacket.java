/*
 * Serializes a recording search as five big-endian ints followed by two time stamps, start before
 * end, each written by writeTime. Every value is held as an int, but DataOutputStream writes only
 * the low two bytes of year and the low byte of month through second.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A recording search (TLV 333): node, task, three parameters, then the start and end times (year
 * u16, month to second a byte each, microseconds u32).
 */
class TimeRangePacket extends PacketBody {
    int nodeId;
    int taskNo;
    int param0;
    int param1;
    int param2;
    int startYear, startMonth, startDay, startHour, startMinute, startSecond, startMicrosecond;
    int endYear, endMonth, endDay, endHour, endMinute, endSecond, endMicrosecond;

    /**
     * Five ints of four bytes give 20, and two time stamps of 2 + 5 + 4 = 11 bytes give 22 more,
     * so the total is 42.
     */
    static int getSize() {
        return 42;
    }

    void write(DataOutputStream out) throws IOException {
        for (int value : new int[] { nodeId, taskNo, param0, param1, param2 }) {
            out.writeInt(value);
        }
        writeTime(out, startYear, startMonth, startDay, startHour, startMinute, startSecond, startMicrosecond);
        writeTime(out, endYear, endMonth, endDay, endHour, endMinute, endSecond, endMicrosecond);
    }

    static void writeTime(DataOutputStream out, int year, int month, int day, int hour, int minute,
            int second, int microsecond) throws IOException {
        out.writeShort(year);
        for (int value : new int[] { month, day, hour, minute, second }) {
            out.writeByte(value);
        }
        out.writeInt(microsecond);
    }
}
