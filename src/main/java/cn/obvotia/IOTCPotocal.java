/*
 * Converts between Java values and a fixed little-endian binary layout. bytesToShort and
 * shortToBytes move a 16-bit value low byte first. STimeDay maps a calendar time to and from 8
 * bytes, and Event reads a 12-byte record made of an STimeDay followed by four more bytes. Both
 * deserialize methods take a byte array and a start offset, read their fields in order and return
 * their fixed size, so a caller can walk packed records by adding that size to the offset. Event
 * hands its first 8 bytes to its own STimeDay before reading the rest.
 */
package cn.obvotia;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Calendar;

public class IOTCPotocal {
	/**
	 * Reads buf[0] as the low byte and buf[1] as the high byte. For {0x34, 0x12} the loop first
	 * takes 0x12, shifts it to 0x1200 and ORs in 0x34, giving 0x1234. Only the first two elements
	 * are read.
	 */
	public static short bytesToShort(byte[] buf) {
		short ret = 0;
		for (int i = 0; i < 2; i++) {
			ret <<= 8;
			ret |= (short) (buf[1 - i] & 0xff);
		}
		return ret;
	}

	/**
	 * Inverse of bytesToShort: 0x1234 gives {0x34, 0x12}, low byte first.
	 */
	public static byte[] shortToBytes(short value) {
		byte[] buf = new byte[2];
		buf[1] = (byte) ((value & 0xff00) >> 8);
		buf[0] = (byte) (value & 0xff);
		return buf;
	}

	/**
	 * Holds a wall-clock time with month 1 to 12, wday 0 for Sunday through 6, and hour on a
	 * 24-hour clock.
	 */
	public static final class STimeDay implements Serializable {
		public short year;
		public byte month, day, wday, hour, minute, second;

		public STimeDay() {
			this.setTime(System.currentTimeMillis());
		}

		/**
		 * The numeric Calendar fields are YEAR, MONTH, DAY_OF_MONTH, DAY_OF_WEEK, HOUR_OF_DAY,
		 * MINUTE and SECOND; MONTH is zero-based and DAY_OF_WEEK starts at 1 for Sunday, hence the
		 * +1 and -1.
		 */
		public STimeDay(final Calendar calendar) {
			this.year = (short) calendar.get(1);
			this.month = (byte) (calendar.get(2) + 1);
			this.day = (byte) calendar.get(5);
			this.wday = (byte) (calendar.get(7) - 1);
			this.hour = (byte) calendar.get(11);
			this.minute = (byte) calendar.get(12);
			this.second = (byte) calendar.get(13);
		}

		/**
		 * Reads 8 bytes from offset n in the order serialize writes them. If fewer than 8 bytes
		 * remain, read() returns -1 for each missing one, which is stored as byte -1, and the
		 * method still returns 8.
		 */
		public int deserialize(final byte[] array, final int n) throws IOException {
			final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(array, n, array.length - n);
			final byte[] yearBytes = new byte[2];
			byteArrayInputStream.read(yearBytes);
			this.year = IOTCPotocal.bytesToShort(yearBytes);
			this.month = (byte) byteArrayInputStream.read();
			this.day = (byte) byteArrayInputStream.read();
			this.wday = (byte) byteArrayInputStream.read();
			this.hour = (byte) byteArrayInputStream.read();
			this.minute = (byte) byteArrayInputStream.read();
			this.second = (byte) byteArrayInputStream.read();
			byteArrayInputStream.close();
			return this.size();
		}

		/**
		 * Writes the year low byte first, then the six one-byte fields, 8 bytes in all. An
		 * IOException is printed rather than thrown, and the bytes are taken from the
		 * ByteArrayOutputStream after closing, which does not discard them.
		 */
		public byte[] serialize() {
			final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
			try {
				try {
					dataOutputStream.write(IOTCPotocal.shortToBytes(this.year));
					dataOutputStream.write(this.month);
					dataOutputStream.write(this.day);
					dataOutputStream.write(this.wday);
					dataOutputStream.write(this.hour);
					dataOutputStream.write(this.minute);
					dataOutputStream.write(this.second);
				} catch (IOException e) {
					e.printStackTrace();
				}
			} finally {
				try {
					dataOutputStream.close();
					byteArrayOutputStream.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
			return byteArrayOutputStream.toByteArray();
		}

		/**
		 * Uses the same field mapping as the Calendar constructor, with Calendar.getInstance in
		 * the default time zone and locale.
		 */
		public void setTime(final long timeInMillis) {
			final Calendar instance = Calendar.getInstance();
			instance.setTimeInMillis(timeInMillis);
			this.year = (short) instance.get(1);
			this.month = (byte) (instance.get(2) + 1);
			this.day = (byte) instance.get(5);
			this.wday = (byte) (instance.get(7) - 1);
			this.hour = (byte) instance.get(11);
			this.minute = (byte) instance.get(12);
			this.second = (byte) instance.get(13);
		}

		/**
		 * 2 bytes of year plus 6 one-byte fields.
		 */
		public int size() {
			return 8;
		}

		@Override
		public String toString() {
			return "STimeDay [year=" + this.year + ", month=" + this.month + ", day=" + this.day + ", wday=" + this.wday + ", hour=" + this.hour + ", minute=" + this.minute + ", second=" + this.second + "]";
		}
	}

	/**
	 * Layout from offset n is 8 bytes of STimeDay, then the event code, the read status and 2
	 * reserved bytes, 12 in all.
	 */
	public static final class Event implements Serializable {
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
	    public STimeDay time;
	    byte event;
	    byte status;
		byte[] reserved;
	
		static {
			// EVENT_* values are the event codes and STATUS_* the status byte; they are plain
			// static fields, not final constants.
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

	    /**
	     * The time starts as the current time and the 2 reserved bytes as zeros; deserialize
	     * overwrites both.
	     */
	    public Event() {
	        this.time = new STimeDay();
	        this.reserved = new byte[2];
	    }

	    /**
	     * Fills time from offset n and advances n by the time's 8 bytes, then reads the remaining
	     * 4 bytes. It returns 12 whatever was actually available.
	     */
	    public int deserialize(final byte[] array, int n) throws IOException {
	        this.time.deserialize(array, n);
	        n += this.time.size();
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
}
