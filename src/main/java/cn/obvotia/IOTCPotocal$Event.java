package cn.obvotia;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;

public final class IOTCPotocal$Event implements Serializable {
    public static byte EVENT_ALL;
    public static byte EVENT_MOTIONDECT;
    public static byte EVENT_VIDEOLOST;
    public static byte EVENT_IOALARM;
    public static byte EVENT_MOTIONPASS;
    public static byte EVENT_VIDEORESUME;
    public static byte EVENT_IOALARMPASS;
    public static byte EVENT_EXPT_REBOOT;
    public static byte EVENT_SDFAULT;
    public static byte STATUS_READED;
    public static byte STATUS_UNREAD;
    public IOTCPotocal$STimeDay time;
    byte event;
    byte status;
	byte[] reserved;
	
	static {
		EVENT_ALL=0;
		EVENT_MOTIONDECT=1;
		EVENT_VIDEOLOST=2;
		EVENT_IOALARM=3;
		EVENT_MOTIONPASS=4;
		EVENT_VIDEORESUME=5;
		EVENT_IOALARMPASS=6;
		EVENT_EXPT_REBOOT=16;
		EVENT_SDFAULT=17;
		STATUS_READED=1;
		STATUS_UNREAD=0;
	}

    public IOTCPotocal$Event() {
        this.time = new IOTCPotocal$STimeDay();
        this.reserved = new byte[2];
    }

    /**
     * Layout from offset n: an 8-byte STimeDay, then event, status and 2 reserved bytes, 12 in
     * all; returns that size, not the new offset.
     */
    public int deserialize(final byte[] array, int n) throws IOException {
        this.time.deserialize(array, n);
        n += this.time.size();
        // Short input is not rejected: read() returns -1, which casts to byte -1.
        final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(array, n, array.length - n);
        this.event = (byte) byteArrayInputStream.read();
        this.status = (byte) byteArrayInputStream.read();
        byteArrayInputStream.read(this.reserved);
        byteArrayInputStream.close();
        return this.size();
    }

    public int size() {
        return 4 + this.time.size();
    }

    @Override
    public String toString() {
        return "Event [time=" + this.time + ", event=" + this.event + ", status=" + this.status + ", reserved=" + Arrays.toString(this.reserved) + "]";
    }
}
