/*
 * Turns a Serializable object into a string of letters and back: serialize runs Java serialization
 * into a byte array and encodes it with toHex, while deserialize decodes with fromHex and reads
 * the object back. Both directions swallow failures and return null or print a trace instead of
 * throwing.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class HexSerializer {
    /**
     * Returns null for null or empty input and also when decoding or readObject throws, so a
     * caller cannot tell a bad string from an absent one.
     */
    public static Object deserialize(String target) {
        if (target != null && target.length() != 0) {
            Object obj = null;
            try {
                ByteArrayInputStream bis = new ByteArrayInputStream(fromHex(target));
                ObjectInputStream ois = new ObjectInputStream(bis);
                obj = ois.readObject();
            } catch (Exception ignored) {
                ;
            }

            return obj;
        } else {
            return null;
        }
    }

    public static String serialize(Serializable obj) {
        // A null object yields the empty string, which deserialize maps back to null; a
        // serialization failure prints the trace and returns null.
        if (obj == null) {
            return "";
        } else {
            String hex = null;

            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(bos);
                oos.writeObject(obj);
                oos.close();
                hex = toHex(bos.toByteArray());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return hex;
        }
    }

    // Each nibble is written as a letter from 'a' to 'p'.
    public static String toHex(byte[] input) {
        StringBuffer formatbuf = new StringBuffer();

        for (int i = 0; i < input.length; ++i) {
            // Masking with 15 after the shift drops the sign bits, so byte 0x3C gives 'd' then
            // 'm', and negative bytes still land in the same letter range.
            formatbuf.append((char) ((input[i] >> 4 & 15) + 97));
            formatbuf.append((char) ((input[i] & 15) + 97));
        }

        return formatbuf.toString();
    }

    public static byte[] fromHex(String hex) {
        // Reads the string in pairs of characters; an odd-length string makes charAt(i + 1) throw
        // StringIndexOutOfBoundsException on the last pair.
        byte[] buf = new byte[hex.length() / 2];

        for (int i = 0; i < hex.length(); i += 2) {
            buf[i / 2] = (byte) ((hex.charAt(i) - 97) << 4);
            buf[i / 2] = (byte) (buf[i / 2] + (hex.charAt(i + 1) - 97));
        }

        return buf;
    }
}
