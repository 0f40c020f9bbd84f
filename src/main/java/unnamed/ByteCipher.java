package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * RC4 with a text key; the same call encrypts and decrypts.
 */
public class ByteCipher {
    public static byte[] crypt(byte[] data, String key) {
        return HttpRequest.rc4(key.getBytes(StandardCharsets.UTF_8), data);
    }
}
