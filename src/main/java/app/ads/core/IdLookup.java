/*
 * Stores per-package values in shared-preference storage reached through SpStore and the SDK
 * context. It keeps a last-recorded timestamp and an integer counter, each keyed by the package
 * name.
 */
package app.ads.core;

import android.content.Context;

public final class IdLookup {

    /**
     * Stores the current wall-clock time in milliseconds and overwrites any earlier value for this
     * package.
     */
    public static void recordTime(String packageName) {
        SpStore util = SpStore.holder.instance;
        Context context = SdkInitializer.Holder.instance.getContext();
        long nowMillis = System.currentTimeMillis();
        String tag = StringDecoder.decode("");
        String key = "" + packageName;
        util.putLong(context, tag, key, nowMillis);
    }

    /**
     * Reads the stored counter (0 when absent), stores counter + 1 and returns it, so the first
     * call for a package returns 1.
     */
    public static int incrementCounter(String packageName) {
        int counter = getCounter(packageName);
        SpStore util = SpStore.holder.instance;
        Context context = SdkInitializer.Holder.instance.getContext();
        String tag = StringDecoder.decode("");
        String key = "" + packageName;
        int nextValue = counter + 1;
        util.putInt(context, tag, key, nextValue);
        return nextValue;
    }

    public static int getCounter(String packageName) {
        SpStore util = SpStore.holder.instance;
        Context context = SdkInitializer.Holder.instance.getContext();
        String tag = StringDecoder.decode("");
        String key = "" + packageName;
        return util.getInt(context, tag, key, 0);
    }
}
