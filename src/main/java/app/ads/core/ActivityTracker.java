package app.ads.core;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The resumed activity and the red-package dialog's state flags, kept by ActivityWatcher.
 */
public class ActivityTracker {
    public WeakReference<Activity> activityRef;
    public boolean isAppForeground;
    public boolean isFirstLaunch;
    public boolean isInitialized;

    public static class InstanceHolder {
        public static final ActivityTracker INSTANCE = new ActivityTracker();
    }

    public static class Holder {
        public static final ActivityTracker INSTANCE = InstanceHolder.INSTANCE;
    }
}
