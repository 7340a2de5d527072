/*
 * Tracks whether the app is in the foreground by watching activity resume and pause events, and
 * tells registered listeners when that changes. A resume cancels any pending background check and,
 * if the app had been marked background, calls each listener's onForeground. A pause schedules a
 * check 500 ms later that declares background only if no resume arrived in between, so switching
 * between activities does not fire onBackground. Going background also starts a counting task with
 * id 1013, which the next resume cancels. The resumed and paused flags and pendingPauseTask form
 * the shared state, updated from lifecycle callbacks and the main-looper handler.
 */
package app.ads.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppForegroundMonitor implements Application.ActivityLifecycleCallbacks {

    public interface LifecycleListener {
        void onForeground(Activity activity);
        void onBackground();
    }

    public static AppForegroundMonitor instance;
    public boolean resumed = false;
    public boolean paused = true;
    public Runnable pendingPauseTask;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<LifecycleListener> listeners = new CopyOnWriteArrayList<>();

    public long backgroundSince = 0L;

    /**
     * Creates and registers the single instance on the first call, which must pass the
     * Application; later calls may pass any context. Throws if no instance exists yet and the
     * context is not an Application.
     */
    public static AppForegroundMonitor getInstance(Context context) {

        if (instance == null) {
            if (context instanceof Application) {
                Application application = (Application) context;
                if (instance == null) {
                    instance = new AppForegroundMonitor();
                    application.registerActivityLifecycleCallbacks(instance);
                }
            }
        }

        if (instance == null) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }

        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        // Only a resume after the app was marked background counts as a return to foreground; a
        // resume between activities just logs.
        boolean wasBackground = !resumed;
        resumed = true;
        backgroundSince = 0L;

        // Cancels the background counting task and any pause check still waiting, so a quick pause
        // then resume never reaches onBackground.
        DelayedMessageScheduler.Holder.INSTANCE.cancel(1013);
        if (pendingPauseTask != null) {
            handler.removeCallbacks(pendingPauseTask);
        }

        if (wasBackground) {
            MarkerFileDebugLog.logInfo(StringDecoder.decode("") + listeners.size());
            for (LifecycleListener listener : listeners) {
                // A listener that throws is logged and skipped so the rest are still notified.
                try {
                    listener.onForeground(activity);
                } catch (Exception e) {
                    MarkerFileDebugLog.logInfo(StringDecoder.decode("") + e);
                }
            }
        } else {
            MarkerFileDebugLog.logInfo(StringDecoder.decode(""));
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;
        if (pendingPauseTask != null) {
            handler.removeCallbacks(pendingPauseTask);
        }

        pendingPauseTask = new Runnable() {
            @Override
            public void run() {
                // Both flags are rechecked when the delay ends: a resume within the 500 ms window
                // sets paused to false, so the switch is not treated as background.
                if (resumed && paused) {
                    resumed = false;
                    MarkerFileDebugLog.logInfo(StringDecoder.decode(""));
                    backgroundSince = 0L;
                    DelayedMessageScheduler.Holder.INSTANCE.schedule(new CountingTask(AppForegroundMonitor.this, 1013, 10_000L, 1000));
                    for (LifecycleListener listener : listeners) {
                        try {
                            listener.onBackground();
                        } catch (Exception e) {
                            MarkerFileDebugLog.logInfo(StringDecoder.decode("") + e);
                        }
                    }
                } else {
                    MarkerFileDebugLog.logInfo(StringDecoder.decode(""));
                }
            }
        };
        handler.postDelayed(pendingPauseTask, 500);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
