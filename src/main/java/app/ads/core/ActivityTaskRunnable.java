package app.ads.core;

import android.app.Activity;

public class ActivityTaskRunnable implements Runnable {
    public final AdHolder task;
    public final Activity activity;

    public ActivityTaskRunnable(AdHolder task, Activity activity) {
        this.task = task;
        this.activity = activity;
    }

    @Override
    public void run() {
        this.task.show(this.activity);
    }
}
