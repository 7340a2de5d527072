/*
 * decode returns its argument as it is, so each caller gets back the same string it passed.
 */
package app.ads.core;

public final class ObfuscatedStrings {
    public static String decode(String s) {
        return s;
    }
}
