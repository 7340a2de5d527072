/*
 * resolve returns its argument unchanged, so null stays null.
 */
package app.ads.core;

public final class StringResolver {
    public static String resolve(String s) {
        return s;
    }
}
