/*
 * Returns its argument unchanged; a is an identity function on strings.
 */
package app.ads.core;

public final class c80 {
    public static String a(String s) {
        return s;
    }
}
