/*
 * Defers one call to the listener's onActivity with the captured activity, wrapped as a Runnable
 * so it can run later on any thread or handler.
 */
package app.ads.core;

import android.app.Activity;

public class ActivityTask2 implements Runnable{


    public final ValueProvider listener;
    public final Activity activity;

    public ActivityTask2(ValueProvider listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }


    @Override
    public void run() {
        listener.onActivity(activity);
    }
}
