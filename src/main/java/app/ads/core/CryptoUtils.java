/*
 * Encrypts text under a key made fresh for each call. encrypt picks eight distinct random digits
 * and hashes them with the fixed salt through hexDigest. The hex digest becomes the AES key bytes,
 * and the digits are put in front of the AesCipher2 output so the key can be rebuilt from the
 * result.
 */
package app.ads.core;

import java.security.MessageDigest;
import java.security.SecureRandom;

public class CryptoUtils {
    public static final String salt = StringDecoder.decode("");

    public static String hexDigest(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(""));
            byte[] bytes = digest.digest(s.getBytes(StringDecoder.decode("")));
            char[] alphabet = StringDecoder.decode("").toCharArray();
            final int j = bytes.length;
            // Each digest byte becomes two characters, so the capacity is twice the byte count.
            StringBuilder sb = new StringBuilder(2 * j);
            for (int i = 0; i < j; ++i) {
                int b = bytes[i];
                // High four bits
                b >>= 4;
                // Masking after the shift clears the sign bits that Java's arithmetic shift copies
                // in for negative bytes, which keeps the index in 0..15. For example, byte 0xA7
                // (-89) shifts to -6, and masking gives 10; its low half below gives 7.
                b &= 0x0f;
                sb.append(alphabet[b]);
                // Low four bits
                b = bytes[i];
                b &= 0x0f;
                sb.append(alphabet[b]);
            }
            return s = sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String encrypt(String text) {
        int[] items = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
        SecureRandom random = new SecureRandom();
        // A Fisher–Yates shuffle of ten digits. Only the first eight are taken, so the prefix
        // never repeats a digit.
        for (int i = 10; i > 1; i--) {
            int j = random.nextInt(i);
            int item = items[j];
            items[j] = items[i - 1];
            items[i - 1] = item;
        }
        String s = "";
        for (int i = 0; i < 8; ++i) {
            s = Texts.newBuilder(s).append(items[i]).toString();
        }
        AdLogger.instance.logLong(new StringBuilder(StringDecoder.decode("")).append(s).toString());
        // The digit prefix plus the salt fully decides the key. The same prefix is prepended to
        // the ciphertext on return.
        String keyStr = hexDigest(s + salt);
        byte[] keyB = AesCipher2.hexToBytes(keyStr);
        String ret;
        try {
            ret = AesCipher2.encrypt(text.getBytes(AesCipher2.charset), keyB);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
        ret = Texts.concat(s, ret);
        return ret;
    }
}
