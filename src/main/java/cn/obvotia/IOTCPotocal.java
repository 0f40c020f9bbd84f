package cn.obvotia;

public class IOTCPotocal {
	/**
	 * Reads two bytes little-endian: buf[0] is the low byte, buf[1] the high byte, so {0xE8, 0x07}
	 * gives 2024.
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
	 * Inverse of bytesToShort; 2024 (0x07E8) becomes {0xE8, 0x07}.
	 */
	public static byte[] shortToBytes(short value) {
		byte[] buf = new byte[2];
		buf[1] = (byte) ((value & 0xff00) >> 8);
		buf[0] = (byte) (value & 0xff);
		return buf;
	}
}
