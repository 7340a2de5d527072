/*
 * Tracks per-key timestamps and counters in the preferences held by AdUtils to decide whether a
 * key is still inside a 30-minute cooldown. recordTime stores the current time and raises the
 * key's counter; isCoolingDown reads the time back and compares the gap with the window. Every
 * method first checks key against null.
 */
package app.ads.core;

import org.jetbrains.annotations.NotNull;

public final class CooldownUtil {
    public static final boolean isCoolingDown(@NotNull String key) {
        Preconditions.checkNotNull(key, StringDecoder.a(""));
        String prefKey = StringBuilderUtils.appendText("", new StringBuilder(), key);
        long lastTime = 0L;
        // A failed read is swallowed and treated as never recorded, so the method returns false.
        try {
            lastTime = AdUtils.prefs.getLong(prefKey, 0L);
        } catch (Exception ignored) {
        }
        boolean result = false;
        if (lastTime == 0L) {
            return result;
        } else {
            // Math.abs lets a stored time in the future count by its distance too, so it can still
            // hold the cooldown.
            long diff = Math.abs(lastTime - System.currentTimeMillis());
            AppDebugLog.log(StringDecoder.a("") + key + StringDecoder.a("") + diff / 1000 + "");
            // 30 * 60 * 1000 = 1800000 ms. Example: a time stored 600000 ms ago gives diff 600000,
            // below 1800000, so the result is true.
            long cooldown = (long) 30 * 60L * 1000L;
            // Only once the window has passed, sale mode is on and the guide-VIP reward count
            // equals AdUtils2.getStoredInt, a stored int preference is reset to 0, a side effect
            // inside this query.
            if (diff > cooldown && ServerConfigManager.isSaleModeOn() && (ServerConfigManager.getGuideVipInfo().getRewardCount() - AdUtils2.getStoredInt()) == 0) {
                AdUtils.putPrefInt(StringDecoder.a(""), 0);
            }

            // A diff exactly equal to the window counts as expired.
            if (diff < cooldown) {
                result = true;
            }

            return result;
        }
    }

    public static final void recordTime(@NotNull String key) {
        Preconditions.checkNotNull(key, StringDecoder.a(""));
        String prefKey = StringBuilderUtils.appendText("", new StringBuilder(), key);
        long value = System.currentTimeMillis();
        try {
            AdUtils.prefs.edit().putLong(prefKey, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each call also raises the key's stored count by one, starting from getCount's default.
        int count = getCount(key);
        AdUtils.putPrefInt(StringBuilderUtils.appendText("", new StringBuilder(), key), count + 1);
    }

    public static final void validateKey(@NotNull String key) {
        Preconditions.checkNotNull(key, StringDecoder.a(""));
    }

    public static final int getCount(@NotNull String key) {
        Preconditions.checkNotNull(key, StringDecoder.a(""));
        // A missing entry reads as 0.
        return AdUtils.getPrefInt(StringDecoder.a("") + key, 0);
    }

    public static final void incrementCount(@NotNull String key) {
        Preconditions.checkNotNull(key, StringDecoder.a(""));
        int count = getCount(key);
        AdUtils.putPrefInt(StringBuilderUtils.appendText("", new StringBuilder(), key), count + 1);
    }
}
