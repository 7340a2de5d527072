/*
 * Defers showing a bidding session: when run, it calls show on the session with the activity
 * captured at construction.
 */
package app.ads.core;

import android.app.Activity;

public class ActivityTaskRunnable implements Runnable {
    public final BiddingSession task;
    public final Activity activity;

    public ActivityTaskRunnable(BiddingSession task, Activity activity) {
        this.task = task;
        this.activity = activity;
    }

    @Override
    public void run() {
        this.task.show(this.activity);
    }
}
