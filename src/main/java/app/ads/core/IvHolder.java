/*
 * Holds one byte array, built at class load from a decoded string in the platform's default
 * charset.
 */
package app.ads.core;

public class IvHolder {
    public static final byte[] IV = StringDecoder.decode("").getBytes();
}
