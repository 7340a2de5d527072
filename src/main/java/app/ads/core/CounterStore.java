package app.ads.core;

import android.content.Context;

/** Counts and time stamps of one-off events (Me page visits, score dialog shown), kept in SpStore. */
public final class CounterStore {
    public static final String NAME = StringDecoder.decode("");

    private static Context context() {
        return SdkInitializer.InstanceHolder.instance.getContext();
    }

    public static int incrementCounter(String key) {
        Object stored = SpStore.Holder.INSTANCE.prefs(context(), NAME).getAll().get(key);
        int count = (stored instanceof Number ? ((Number) stored).intValue() : 0) + 1;
        SpStore.Holder.INSTANCE.putInt(context(), NAME, key, count);
        return count;
    }

    public static void recordTime(String key) {
        SpStore.Holder.INSTANCE.putLong(context(), NAME, key, System.currentTimeMillis());
    }
}
