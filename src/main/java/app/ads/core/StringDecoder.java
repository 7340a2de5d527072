package app.ads.core;

public final class StringDecoder {
    public static final StringCipher cipher = new StringCipher();

    public static String decode(String encoded) {
        return cipher.decode(encoded, "〇O〇oo8O〇O");
    }
}
