/*
 * Adds a one-argument requireNotNull that passes a decoded default message.
 */
package app.ads.core;

public class AppUtils extends MiscUtils {

    public static <T> T requireNotNull(T t) {
        return requireNotNull(t, StringDecoder.decode(""));
    }
}
