/*
 * Runs RC4 over a byte array, keyed by the text key's UTF-8 bytes. RC4 XORs a keystream, so
 * running crypt again with the same key restores the input.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * RC4 with a text key; the same call encrypts and decrypts.
 */
public class ByteCipher {
    public static byte[] crypt(byte[] data, String key) {
        try {
            // A new Cipher on each call restarts the keystream, so no state is carried between
            // calls.
            Cipher rc4 = Cipher.getInstance("RC4");
            rc4.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "RC4"));
            return rc4.doFinal(data);
        } catch (GeneralSecurityException e) {
            // Setup failures, such as no RC4 provider or an unusable key, become unchecked
            // exceptions.
            throw new IllegalStateException(e);
        }
    }
}
