/*
 * Runs a callback after a delay and tells it whether the app appears to have left the foreground
 * in the meantime. The single instance registers itself with AppForegroundTracker when created,
 * and onForeground records the time of each return to the foreground. When the delay ends, the
 * result is true if the app is not in the foreground or came back within the last delay window,
 * and false otherwise.
 */
package com.ss.android.downloadlib.start;

import app.ads.core.StringDecoder;

import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.TaskScheduler;
import com.ss.android.socialbase.downloader.app.AppForegroundTracker;

public class ForegroundDelayHelper implements AppForegroundTracker.ForegroundListener {

    /**
     * INSTANCE is created when the holder class is first used, which is the first getInstance
     * call; that is also when the listener is registered.
     */
    public static class InstanceHolder {
        public static ForegroundDelayHelper INSTANCE = new ForegroundDelayHelper();

        public static ForegroundDelayHelper get() {
            return INSTANCE;
        }
    }

    public static ForegroundDelayHelper getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Stays 0 until the first onForeground call, so an app that is in the foreground with no
     * recorded return gets false, since now minus 0 far exceeds any delay.
     */
    public long lastForegroundTime = 0L;

    private ForegroundDelayHelper() {
        AppForegroundTracker.getInstance().addListener(this);
    }

    public void scheduleCallback(ForegroundCallback callback) {
        // A fixed 5000 ms wait, unlike the configurable one below.
        scheduleCallbackAfter(callback, 5000L);
    }

    public void scheduleCallbackWithConfig(ForegroundCallback callback) {
        if (callback == null) {
            return;
        }
        // Default 1200 ms; a stored zero or negative value such as -1 is also replaced by 1200.
        int delayTime = AdGlobals.getSettings().optInt(StringDecoder.decode(""),
                 1200);
        if (delayTime <= 0) {
            delayTime = 1200;
        }
        scheduleCallbackAfter(callback, delayTime);
    }

    public void scheduleCallbackAfter(ForegroundCallback callback, final long delay) {
        if (callback == null) {
            return;
        }

        TaskScheduler.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                // Worked case with delay 1200: in the foreground, last return 800 ms before the
                // check gives 800 <= 1200, so true; a return 3000 ms before gives false.
                if (!AppForegroundTracker.getInstance().isForeground() ||
                        System.currentTimeMillis() - lastForegroundTime <= delay) {
                    callback.onResult(true);
                } else {
                    callback.onResult(false);
                }
            }
        }, delay);
    }

    @Override
    public void onForeground() {
        lastForegroundTime = System.currentTimeMillis();
    }

    @Override
    public void onBackground() {

    }
}
