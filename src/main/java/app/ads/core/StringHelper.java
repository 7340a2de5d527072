/*
 * decode, resolve and unwrap each return their argument unchanged; builder and concat assemble
 * text with StringBuilder.
 */
package app.ads.core;

public final class StringHelper {
    public static String decode(String s) {
        return s;
    }

    public static String resolve(String s) {
        return s;
    }

    public static String unwrap(String s) {
        return s;
    }

    public static StringBuilder builder(String s) {
        return new StringBuilder().append(s);
    }

    /**
     * Appends to the caller's builder, so the returned text also includes whatever the builder
     * already held.
     */
    public static String concat(String s, StringBuilder builder, long value) {
        builder.append(StringDecoder.decode(s));
        builder.append(value);
        return builder.toString();
    }
}
