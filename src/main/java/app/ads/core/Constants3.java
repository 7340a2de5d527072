/*
 * Runs twenty-one decode calls and discards their results when the class is first initialized,
 * then sets label and value from two more decode calls; enabled starts false.
 */
package app.ads.core;

public class Constants3 {

    static {
        // The decoded values are not kept.
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    /**
     * Static initializers run in textual order, so these two decodes happen after the block above.
     */
    public static String label = StringDecoder.decode("");
    public static String value = StringDecoder.decode("");
    public static boolean enabled = false;
}
