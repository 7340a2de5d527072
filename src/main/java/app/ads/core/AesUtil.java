/*
 * Symmetric cipher helpers. encrypt runs the Cipher over raw bytes and Base64-encodes the result
 * without line wraps, and decrypt reverses that by Base64-decoding before the cipher. hexToBytes
 * turns a hex string into a byte array. The transformation, key algorithm, charset and IV are
 * static fields shared by both methods, so a string from encrypt decrypts only with the same key
 * bytes.
 */
package app.ads.core;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    public static final String charset = StringDecoder.decode("");
    public static final String keyAlgorithm = StringDecoder.decode("");
    public static final String transformation = StringDecoder.decode("");
    public static final IvParameterSpec iv;


    static {
        iv = new IvParameterSpec(new byte[16]);
        StringDecoder.decode("").toCharArray();
    }

    public static String decrypt(byte[] content, byte[] keyBytes) {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            SecretKeySpec key = new SecretKeySpec(keyBytes, keyAlgorithm);
            byte[] data = Base64.decode(content, Base64.NO_WRAP);
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            return new String(cipher.doFinal(data), charset);
        } catch (Exception e) {
            // Any checked cipher, key or encoding failure is rethrown as an unchecked
            // RuntimeException carrying only the message.
            throw new RuntimeException(e.getMessage());
        }
    }

    public static byte[] hexToBytes(String hex) {
        hex = hex.trim();
        int len = hex.length();

        // Empty or odd-length input gives null, as does any pair that fails to parse. A
        // four-character string yields a two-byte array.
        if (len == 0 || len % 2 == 1) {
            return null;
        }

        byte[] b = new byte[len / 2];

        try {
            for (int i = 0; i < hex.length(); i += 2) {
                // Each two-character pair is appended to a decoded prefix and parsed with
                // Integer.decode, and the cast keeps only the low 8 bits.
                b[i / 2] = (byte) Integer.decode(StringDecoder.decode("") + hex.substring(i, i + 2)).intValue();
            }
            return b;
        } catch (Exception e) {
            return null;
        }
    }

    public static String encrypt(byte[] content, byte[] keyBytes) {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            SecretKeySpec key = new SecretKeySpec(keyBytes, keyAlgorithm);
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            byte[] data = Base64.encode(cipher.doFinal(content), Base64.NO_WRAP);
            return new String(data, charset);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }
}
