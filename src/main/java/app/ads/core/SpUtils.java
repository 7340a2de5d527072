/*
 * Static shortcuts that pass int and boolean preference calls straight to LossReasonMapper.
 */
package app.ads.core;

public final class SpUtils {
    public static void putInt(String key, int value) {
        LossReasonMapper.putPrefInt(key, value);
    }

    public static int getInt(String key, int defValue) {
        return LossReasonMapper.getPrefInt(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        LossReasonMapper.putPrefBoolean(key, value);
    }
}
