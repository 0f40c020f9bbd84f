package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/** Alarm settings of a device (TLV 341): time zone, video input, log level, modify flag. */
class DeviceControlRecord extends PacketBody {
    int timeZone;
    byte curVideoInputNo;
    byte curLogLevel;
    byte needModify;

    static int getSize() {
        // 4 + 1 + 1 + 1 = 7 bytes, in the order and widths write uses.
        return 7;
    }

    void write(DataOutputStream out) throws IOException {
        out.writeInt(timeZone);
        out.writeByte(curVideoInputNo);
        out.writeByte(curLogLevel);
        out.writeByte(needModify);
    }
}
