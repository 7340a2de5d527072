/*
 * Wraps a callback and an activity in a Runnable, so the callback can be queued and later run with
 * that activity.
 */
package app.ads.core;

import android.app.Activity;

public class ActivityTask implements Runnable {
    public final AdRequest.AdRequestTask callback;
    public final Activity activity;

    public ActivityTask(AdRequest.AdRequestTask callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        this.callback.execute(this.activity);
    }
}
