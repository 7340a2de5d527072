/*
 * Routes every string decoding through one shared StringCipher with a fixed key, and a and decrypt
 * simply call decode.
 */
package app.ads.core;

public final class StringDecoder {
    public static final StringCipher cipher = new StringCipher();

    public static String decode(String encoded) {
        return cipher.decode(encoded, "〇O〇oo8O〇O");
    }

    public static String a(String encoded) {
        return decode(encoded);
    }

    public static String decrypt(String encoded) {
        return decode(encoded);
    }
}
