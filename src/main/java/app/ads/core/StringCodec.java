/*
 * Decodes strings through one shared StringCipher, using a fixed second argument.
 */
package app.ads.core;

/**
 * String decoding utility.
 */
public final class StringCodec {
    
    public static final StringCipher decoder = new StringCipher();
    
    public static String decode(String data) {
        return decoder.decode(data, StringDecoder.decode(""));
    }
}
