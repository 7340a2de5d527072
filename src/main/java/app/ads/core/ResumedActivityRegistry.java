/*
 * Process-wide holder of activities keyed by string and of the current activity, reached through
 * SingletonHolder.INSTANCE.
 */
package app.ads.core;

import android.annotation.SuppressLint;
import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

public class ResumedActivityRegistry {
    public Map<String,Activity> activities = new LinkedHashMap<>();
    public Activity currentActivity;

    /**
     * INSTANCE is created when the holder class is first used. The lint warning about a static
     * field holding Activity references is suppressed.
     */
    public static class SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        public static final ResumedActivityRegistry INSTANCE = new ResumedActivityRegistry();
    }
}
