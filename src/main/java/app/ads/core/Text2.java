/*
 * decode returns its argument unchanged, null included.
 */
package app.ads.core;

public final class Text2 {
    public static String decode(String s) {
        return s;
    }
}
