/*
 * Base64 decoding state: the char-to-value table chosen by the URL_SAFE flag, the output buffer,
 * and the running state, value and pos fields.
 */
package app.ads.core;

public final class AdCollectorContext {
    private static final int[] DECODE = table("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/");
    private static final int[] DECODE_WEBSAFE = table("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");

    public final int[] table;
    public byte[] buffer;
    public int state;
    public int value;
    public int pos;

    public AdCollectorContext(int flags, byte[] output, Object unused) {
        this.buffer = output;
        this.table = (flags & android.util.Base64.URL_SAFE) == 0 ? DECODE : DECODE_WEBSAFE;
    }

    /**
     * Builds a 256-entry lookup in which each alphabet char maps to its index (for example 'A'→0
     * and '/'→63 in the standard table), '=' maps to -2 and every other byte maps to -1.
     */
    private static int[] table(String alphabet) {
        int[] t = new int[256];
        java.util.Arrays.fill(t, -1);
        for (int i = 0; i < alphabet.length(); i++) t[alphabet.charAt(i)] = i;
        t['='] = -2;
        return t;
    }
}
