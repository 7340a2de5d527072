/*
 * Lifecycle callbacks that keep ResumedActivityRegistry current. Each resumed activity is stored
 * under a key cut from its simple class name and becomes currentActivity. Stopping or destroying
 * an activity clears currentActivity only if it is still that activity. Destroy also removes the
 * map entry, but only when the entry still points at this same instance.
 */
package app.ads.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityManagerCallbacks implements Application.ActivityLifecycleCallbacks {
    public final ResumedActivityRegistry tracker;

    public ActivityManagerCallbacks(ResumedActivityRegistry tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity != null) {
            if (tracker.activities.size() > 0) {
                String simpleName = activity.getClass().getSimpleName();
                // The key is the last piece of the simple name, split on the pattern
                // StringDecoder.decode returns; onActivityResumed builds it the same way, so both
                // places must stay in step.
                String[] splitName = simpleName.split(StringDecoder.decode(""));
                Activity activity2 = tracker.activities.get(splitName[splitName.length - 1]);
                // The identity check keeps a newer instance of the same class, resumed under the
                // same key, from being removed.
                if (activity2 == activity) {
                    tracker.activities.remove(splitName[splitName.length - 1]);
                }
            }
        }
        // currentActivity is cleared only when it is this exact instance, so a different activity
        // resumed since then is kept.
        if (tracker.currentActivity == activity) {
            tracker.currentActivity = null;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity != null) {
            String[] splitName = activity.getClass().getSimpleName().split(StringDecoder.decode(""));
            // put replaces any earlier instance under the same key, so the map holds the latest
            // resumed activity per key.
            tracker.activities.put(splitName[splitName.length - 1], activity);
            synchronized (ResumedActivityRegistry.class) {
                AppDebugLog.log(StringDecoder.decode("") + activity);
                tracker.currentActivity = activity;
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        AppDebugLog.log(StringDecoder.decode("") + activity);
        // Stop clears currentActivity the same way destroy does, but it leaves the map entry in
        // place.
        if (tracker.currentActivity == activity) {
            tracker.currentActivity = null;
        }
    }
}
