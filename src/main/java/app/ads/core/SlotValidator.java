/*
 * Keeps ad-slot usage limits in preferences. It tracks counters per slot and index, per-day
 * counters tied to a stored date, and a packed failure record per ad unit that blocks the unit for
 * a growing number of minutes. Slot counters only count when the unit id matches currentAdUnitId.
 * recordFailure writes the packed value that isBlocked reads and clearExpiredUnit removes.
 * getPrefs needs appContext assigned first.
 */
package app.ads.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Date;
import java.util.List;

import kotlin.jvm.JvmField;
import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 广告索引验证器
 */
public final class SlotValidator {
    @NotNull
    public static final SlotValidator instance;
    public static int seed;
    /**
     * Must be assigned before getPrefs runs; while it is null, getPrefs ends in throw null.
     */
    @Nullable
    public static Context appContext;
    /**
     * File for the packed failure records, while counters and dates go through PrefsStore.
     */
    public static final String prefsName = StringHelper.decode(StringDecoder.decode(""));

    @JvmField
    @NotNull
    public static String lockKeyPrefix = StringHelper.decode(StringDecoder.decode(""));

    /**
     * Counter keys are this prefix, a separator, the slot id, a separator and the index, so each
     * slot and index pair has its own counter.
     */
    @JvmField
    @NotNull
    public static String countKeyPrefix = StringHelper.decode(StringDecoder.decode(""));

    @JvmField
    @NotNull
    public static String dailyCountKeyPrefix = StringHelper.decode(StringDecoder.decode(""));

    /**
     * Stores the last date string written for a unit and index, which isUnderDailyLimit compares
     * with today's date.
     */
    @JvmField
    @NotNull
    public static String dayKeyPrefix = StringHelper.decode(StringDecoder.decode(""));


    /**
     * Counting applies only to this unit id; other ids short-circuit in isUnderLimit,
     * findValidIndex and incrementCount.
     */
    @NotNull
    public static String currentAdUnitId = StringHelper.decode(StringDecoder.decode(""));


    /**
     * Returns the raw stored int, or 0 when the key is absent; for an ad unit id this is the
     * packed failure record.
     */
    @JvmStatic
    public static final int getCount(String key) {
        SharedPreferences prefs = getPrefs();

        return prefs.getInt(key, 0);
    }

    /**
     * Returns the first index whose counter exactly equals its item's max count, and resets every
     * counter of slot str to 0 as a side effect. Example: counts 2,3,3 with max 3 each return 1
     * and leave all counters at 0. Counts 2,4 with max 3 return -1, since only equality matches.
     */
    @JvmStatic
    @SuppressLint("StaticFieldLeak")
    public static final int findValidIndex(@Nullable String adUnitId, @Nullable List<AdConfig.AdConfigItem> list, @Nullable String str) {
        if (!Checks.objectsEqual(currentAdUnitId, adUnitId)) {
            return -1;
        }

        if (list == null) {
            Checks.throwNpe();
            throw null;
        } else {
            boolean deferEnd = false;
            int freeIndex = -1;

            int i = 0;
            int itemSize = list.size();
            int item;
            Integer max;

            while (i < itemSize) {
                item = i++;

                AdConfig.AdConfigItem adConfigItem = list.get(item);
                // A null item has no max and never matches, but its counter is still reset below.
                if (adConfigItem != null) {
                    max = adConfigItem.getMaxCount();
                } else {
                    max = null;
                }

                int curr = PrefsStore.getInt2(countKeyPrefix + StringHelper.decode(StringDecoder.decode("")) + str
                        + StringHelper.decode(StringDecoder.decode("")) + item, 0);

                if (max != null && curr == max.intValue()) {
                    if (freeIndex == -1) {
                        freeIndex = item;
                    }

                    deferEnd = true;
                }

                PrefsStore.putInt2(countKeyPrefix + StringHelper.decode(StringDecoder.decode("")) + str
                        + StringHelper.decode(StringDecoder.decode("")) + item, 0);
            }

            DebugLog.debug(StringHelper.decode(StringDecoder.decode("")) + deferEnd
                    + StringHelper.decode(StringDecoder.decode("")) + freeIndex);

            // The slot's lock flag is cleared only when some index had reached its max.
            if (deferEnd && PrefsStore.getBoolean2(lockKeyPrefix + StringHelper.decode(StringDecoder.decode("")) + str, false)) {
                PrefsStore.putBoolean2(lockKeyPrefix + StringHelper.decode(StringDecoder.decode("")) + str, false);
            }

            return freeIndex;
        }
    }

    @JvmStatic
    public static final SharedPreferences getPrefs() {
        Context context = appContext;
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

            Checks.checkState(prefs, StringHelper.decode(StringDecoder.decode("")));

            return prefs;
        } else {
            Checks.throwNpe();
            throw null;
        }
    }

    /**
     * For units whose adErrorNum is at least 5, removes any nonzero packed record, so both the
     * failure count and the deadline start over; no time check is made. Below 5 nothing is
     * removed.
     */
    @JvmStatic
    public static final void clearExpiredUnit(@NotNull AdConfig.AdConfigItem adConfigItem) {
        Checks.checkNotNullArgument(adConfigItem, StringHelper.decode(StringDecoder.decode("")));

        String adErrorNum = adConfigItem.adUnitId;
        int i = adConfigItem.adErrorNum;

        if (adErrorNum == null) {
            Checks.throwNpe();
            throw null;
        }
        int count = getCount(adErrorNum);
        if (i >= 5) {
            if (count == 0) {
                return;
            }
            int j = count >>> 27;

            int div = count & 0x7ffffff;

            DebugLog.debug(StringHelper.decode(StringDecoder.decode("")) +
                    adErrorNum + StringHelper.decode(StringDecoder.decode("")) + j
                    + StringHelper.decode(StringDecoder.decode("")) + div);
            if (j != 0 || div != 0) {
                getPrefs().edit().remove(adErrorNum).apply();
            }
        }
    }

    /**
     * Adds one to the counter of slot str at index j, but only when a config is loaded and its
     * decoded value equals currentAdUnitId. The logged number is the value before the increment.
     */
    @JvmStatic
    public static final void incrementCount(@Nullable String str, int j) {
        if (AdConfigProvider.getCurrentConfig() != null) {
            String currentAdUnitId = SlotValidator.currentAdUnitId;

            AdConfig currentConfig = AdConfigProvider.getCurrentConfig();

            if (currentConfig == null) {
                Checks.throwNpe();
                throw null;
            }


            if (Checks.objectsEqual(currentAdUnitId, currentConfig.getValue(StringHelper.decode(StringDecoder.decode(""))))) {
                int i = PrefsStore.getInt2(countKeyPrefix + StringHelper.decode(StringDecoder.decode("")) + str
                        + StringHelper.decode(StringDecoder.decode("")) + j, 0);


                PrefsStore.putInt2(countKeyPrefix + StringHelper.decode(StringDecoder.decode("")) + str
                        + StringHelper.decode(StringDecoder.decode("")) + j, i + 1);

                DebugLog.debug(StringHelper.decode(StringDecoder.decode("")) +
                        str + StringHelper.decode(StringDecoder.decode("")) + j
                        + StringHelper.decode(StringDecoder.decode("")) + i);
            }
        }
    }

    /**
     * Only type 2 can be disabled, and only when the config value parses to 0. Example: "0" gives
     * false, while "3", empty or missing give true. Other types always give true.
     */
    @JvmStatic
    public static final boolean isTypeEnabled(int j) {
        String currentAdUnitIdfd;
        if (j == 2) {
            AdConfig currentAppConfig = AdConfigProvider.getCurrentConfig();
            if (currentAppConfig != null) {
                currentAdUnitIdfd = currentAppConfig.getValue(StringHelper.decode(StringDecoder.decode("")));
            } else {
                currentAdUnitIdfd = null;
            }
            if (!TextUtils.isEmpty(currentAdUnitIdfd)) {
                // A non-numeric value makes Integer.valueOf throw NumberFormatException to the
                // caller.
                Integer currentAdUnitId = Integer.valueOf(currentAdUnitIdfd);

                if (currentAdUnitId != null && 0 == currentAdUnitId.intValue()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * On the stored day, a daily count at or above k returns false; otherwise it returns true. On
     * a new day, or with no stored date, it writes today's date, resets the count to 0 and returns
     * true. Example: k 3 with a same-day count of 3 gives false. The count is not incremented
     * here.
     */
    @JvmStatic
    public static final boolean isUnderDailyLimit(@Nullable String adUnitId, int j, int k) {
        String f = PrefsStore.getString2(dayKeyPrefix + StringHelper.decode(StringDecoder.decode("")) + adUnitId
                + StringHelper.decode(StringDecoder.decode("")) + j, "");

        String l = DateUtils.DATE_FORMAT.format(new Date());

        Checks.checkState(l, StringHelper.decode(StringDecoder.decode("")));

        if (Checks.objectsEqual(f, l)) {
            int i = PrefsStore.getInt2(dailyCountKeyPrefix + StringHelper.decode(StringDecoder.decode("")) + adUnitId
                    + StringHelper.decode(StringDecoder.decode("")) + j, 0);

            if (i >= k) {
                DebugLog.debug(StringHelper.decode(StringDecoder.decode("")) + i
                        + StringHelper.decode(StringDecoder.decode("")) + k);
                ErrorLog.log(StringHelper.decode(StringDecoder.decode("")) + adUnitId
                        + StringHelper.decode(StringDecoder.decode("")) + j
                        + StringHelper.decode(StringDecoder.decode("")) + i
                        + StringHelper.decode(StringDecoder.decode("")) + k);
                return false;
            }
        } else {
            String txt = dayKeyPrefix + StringHelper.decode(StringDecoder.decode("")) + adUnitId
                    + StringHelper.decode(StringDecoder.decode("")) + j;

            String format = DateUtils.DATE_FORMAT.format(new Date());

            StringBuilderUtils.logDecoded("", format);
            // A failed date write, including a null PrefsStore.appContext, is caught and printed.
            // The counter is still reset, so the next call sees a new day again.
            try {
                Context context = PrefsStore.appContext;
                if (context != null) {
                    context.getSharedPreferences(PrefsStore.prefsName, Context.MODE_PRIVATE).edit().putString(txt, format).apply();
                } else {
                    Checks.throwNpe();
                    throw null;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            PrefsStore.putInt2(dailyCountKeyPrefix + StringHelper.decode(StringDecoder.decode("")) + adUnitId
                    + StringHelper.decode(StringDecoder.decode("")) + j, 0);
        }
        return true;

    }

    /**
     * For the current unit, returns true while the counter is below maxCount. Example: maxCount 3
     * with count 2 gives true, and count 3 gives false. maxCount 0 always gives false; other units
     * always give true.
     */
    @JvmStatic
    public static final boolean isUnderLimit(@Nullable String adUnitId, int maxCount, @Nullable String slotId, int index) {
        if (!Checks.objectsEqual(currentAdUnitId, adUnitId)) {
            return true;
        }
        int count = PrefsStore.getInt2(countKeyPrefix + StringHelper.decode(StringDecoder.decode("")) + slotId
                + StringHelper.decode(StringDecoder.decode("")) + index, 0);
        if (count >= maxCount) {
            DebugLog.debug(StringHelper.decode(StringDecoder.decode("")) + slotId +
                    StringHelper.decode(StringDecoder.decode("")) + index
                    + StringHelper.decode(StringDecoder.decode("")) + maxCount);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Units with adErrorNum below 5 are never blocked. Otherwise the low 27 bits hold a deadline
     * in epoch minutes, and the unit stays blocked until the current minute passes it. A zero
     * deadline, kept while only failures are counted, never blocks.
     */
    @JvmStatic
    public static final boolean isBlocked(@NotNull AdConfig.AdConfigItem adConfigItem) {
        Checks.checkNotNullArgument(adConfigItem, StringHelper.decode(StringDecoder.decode("")));

        String adErrorNum = adConfigItem.adUnitId;
        int i = adConfigItem.adErrorNum;

        if (i < 5) return false;

        if (adErrorNum == null) {
            Checks.throwNpe();
            throw null;
        }

        return (getCount(adErrorNum) & 0x7ffffff) >= (int) (System.currentTimeMillis() / 60000L);
    }

    /**
     * 失败次数存在高5位，屏蔽截止时间（分钟）存在低27位
     */
    @JvmStatic
    public static final void recordFailure(@NotNull AdConfig.AdConfigItem adConfigItem) {
        // The first j-1 failures only raise the count. Each later failure sets the deadline to now
        // plus 32 × 2^n minutes, with n counted from 0 past j-1. Example with j 5: failures 1 to 4
        // block nothing, the 5th blocks for 32 minutes, the 6th for 64, rising to 8192.
        Checks.checkNotNullArgument(adConfigItem, StringHelper.decode(StringDecoder.decode("")));

        String adErrorNum = adConfigItem.adUnitId;
        int j = adConfigItem.adErrorNum;

        if (adErrorNum == null) {
            Checks.throwNpe();
            throw null;
        }
        int count = getCount(adErrorNum);
        if (j < 5) {
            return;
        }
        int k = count >>> 27;
        int i = count & 0x7ffffff;

        int m;

        int div;

        if (k < j - 1) {
            m = k + 1;

            div = i;

        } else {

            int n = k + 1 - j;

            m = k + 1;

            int i1 = n;

            // Once n reaches 8, the exponent is capped and the count stops growing, so later
            // failures keep renewing an 8192-minute block.
            if (i1 >= 8) 
            {            
            	m = k; 
            	i1=8;
            }

            div = (int) (System.currentTimeMillis() / 60000L) + ((1 << i1) * 32);
        }

        DebugLog.debug(StringHelper.decode(StringDecoder.decode("")) +
                adErrorNum + StringHelper.decode(StringDecoder.decode("")) + m
                + StringHelper.decode(StringDecoder.decode("")) + div);

        // m is masked to 5 bits, so a count over 31 wraps. A count of 16 or more sets the sign
        // bit, and readers use >>> 27 so that such negative values still yield the count.
        int result = ((m & 0x1f) << 27) + (div & 0x7ffffff);

        getPrefs().edit().putInt(adErrorNum, result).apply();
    }

    static {
        SlotValidator validator = new SlotValidator();

        instance = validator;

        seed = 12333;
    }
}
