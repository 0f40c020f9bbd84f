package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A recording playback request (TLV 336): device id, file name (32 bytes), start time (as in
 * TimeRangePacket), channel, mode and command.
 */
class ChannelRequestPacket extends PacketBody {
    int deviceId;
    byte[] nodeName = new byte[32];
    int param0, param1, param2, param3, param4, param5, param6;
    byte nodeId;
    byte taskNo;
    byte param7;

    static int getSize() {
        // 50 = 4 (id) + 32 (name) + 3 single bytes + the time block, so writeTime must write 11
        // bytes.
        return 50;
    }

    void write(DataOutputStream out) throws IOException {
        out.writeInt(deviceId);
        writeField(out, nodeName, 32);
        TimeRangePacket.writeTime(out, param0, param1, param2, param3, param4, param5, param6);
        out.writeByte(nodeId);
        out.writeByte(taskNo);
        out.writeByte(param7);
    }
}
