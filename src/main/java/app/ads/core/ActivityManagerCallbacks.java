package app.ads.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Keeps ActivityManager2 up to date: the live activities by name and the one in front. */
public final class ActivityManagerCallbacks implements Application.ActivityLifecycleCallbacks {
    public final ActivityManager2 manager;

    public ActivityManagerCallbacks(ActivityManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        manager.activities.put(activity.getClass().getName(), activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        manager.currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (manager.activities.get(activity.getClass().getName()) == activity) {
            manager.activities.remove(activity.getClass().getName());
        }
        if (manager.currentActivity == activity) {
            manager.currentActivity = null;
        }
    }
}
