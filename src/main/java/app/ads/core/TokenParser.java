package app.ads.core;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Digest helpers of the request signer and the key-time token they sign. */
public final class TokenParser {
    public static final char[] HEX = "0123456789abcdef".toCharArray();

    /** The [start, end] seconds of a "start;end" key time; [0, 0] when it can't be read. */
    public static long[] parseValidity(String token) {
        String[] parts = token.split(";");
        try {
            return new long[]{Long.parseLong(parts[0].trim()), Long.parseLong(parts[1].trim())};
        } catch (RuntimeException e) {
            return new long[]{0L, 0L};
        }
    }

    /** Lower-case hex digits of the bytes. */
    public static char[] transform(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[i * 2] = HEX[(data[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX[data[i] & 0xf];
        }
        return out;
    }

    /** SHA-1 digest of the text's UTF-8 bytes. */
    public static byte[] toBytes(String text) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** HMAC-SHA1 of the text under the key; null when either is missing. */
    public static byte[] encrypt(String text, String key) {
        if (text == null || key == null) {
            return null;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
