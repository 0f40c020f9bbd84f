package cn.obvotia;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Calendar;

public final class IOTCPotocal$STimeDay implements Serializable {
	public short year;
	public byte month, day, wday, hour, minute, second;

	/**
	 * Fills the fields from the current local time.
	 */
	public IOTCPotocal$STimeDay() {
		this.setTime(System.currentTimeMillis());
	}

	public IOTCPotocal$STimeDay(final Calendar calendar) {
		// Month is stored 1-based and wday 0-based (Sunday is 0), so Calendar's constants are
		// shifted here.
		this.year = (short) calendar.get(1);
		this.month = (byte) (calendar.get(2) + 1);
		this.day = (byte) calendar.get(5);
		this.wday = (byte) (calendar.get(7) - 1);
		this.hour = (byte) calendar.get(11);
		this.minute = (byte) calendar.get(12);
		this.second = (byte) calendar.get(13);
	}

	/**
	 * Wire layout is a 2-byte little-endian year, then six single bytes, 8 in all.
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

	public byte[] serialize() {
		final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
		try {
			try {
				// The year goes through shortToBytes so it matches deserialize's little-endian
				// order; DataOutputStream.writeShort would write big-endian.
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
		// Writing to a ByteArrayOutputStream does not throw in practice, so the result is always 8
		// bytes.
		return byteArrayOutputStream.toByteArray();
	}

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

	public int size() {
		return 8;
	}

	@Override
	public String toString() {
		return "STimeDay [year=" + this.year + ", month=" + this.month + ", day=" + this.day + ", wday=" + this.wday + ", hour=" + this.hour + ", minute=" + this.minute + ", second=" + this.second + "]";
	}
}
