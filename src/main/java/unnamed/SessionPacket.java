/*
 * Serialises a record-session request: channel, index and flags as 4-byte little-endian ints, then
 * the time-of-day structure's own bytes, then four reserved bytes. getSize reports that total
 * length and getType a fixed code.
 */
package unnamed;

import cn.obvotia.IOTCPotocal;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class SessionPacket {
    IOTCPotocal.STimeDay timeDay;
    int index;
    int channel;
    int flags;
    byte[] reserved;
    public static int TYPE_0;
    public static int TYPE_1;
    public static int TYPE_2;
    public static int TYPE_3;
    public static int TYPE_4;
    public static int TYPE_5;
    public static int TYPE_6;
    public static int TYPE_7;
    public static int TYPE_16;

    static {
        SessionPacket.TYPE_0 = 0;
        SessionPacket.TYPE_1 = 1;
        SessionPacket.TYPE_2 = 2;
        SessionPacket.TYPE_3 = 3;
        SessionPacket.TYPE_4 = 4;
        SessionPacket.TYPE_5 = 5;
        SessionPacket.TYPE_6 = 6;
        SessionPacket.TYPE_7 = 7;
        SessionPacket.TYPE_16 = 16;
    }

    SessionPacket(final int channel, final int index, final int flags, final IOTCPotocal.STimeDay timeDay) {
        // The object created here is replaced by the argument a few lines below, so timeDay ends
        // up as the caller's object. toBytes and getSize need it to be non-null.
        this.timeDay = new IOTCPotocal.STimeDay();
        this.reserved = new byte[4];
        this.channel = channel;
        this.index = index;
        this.flags = flags;
        this.timeDay = timeDay;
    }

    /**
     * The same little-endian layout as MediaStreamPlayer.intToBytes; for example, channel 1
     * becomes {1, 0, 0, 0}.
     */
    private static byte[] intToBytes(final int n) {
        final byte[] array = new byte[4];
        for (int i = 0; i < 4; ++i) {
            array[3 - i] = (byte)(n >>> 24 - i * 8);
        }
        return array;
    }

    public byte[] toBytes() {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            dataOutputStream.write(intToBytes(channel));
            dataOutputStream.write(intToBytes(index));
            dataOutputStream.write(intToBytes(flags));
            dataOutputStream.write(this.timeDay.serialize());
            dataOutputStream.write(this.reserved);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            try {
                byteArrayOutputStream.close();
                dataOutputStream.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        return byteArrayOutputStream.toByteArray();
    }

    public int getSize() {
        // 12 covers the three 4-byte ints; a timeDay of 8 bytes would give 8 + 12 + 4 = 24.
        return this.timeDay.size() + 12 + this.reserved.length;
    }

    public int getType() {
        return 794;
    }
}
