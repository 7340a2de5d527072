/*
 * Tracks whether the app is in the foreground by watching activity lifecycle events once init has
 * registered them on the Application. Started or resumed events mark the app foreground when no
 * activity was tracked. A stop of the tracked activity marks it background. Each change stores
 * foregroundState and calls every registered listener on a copy of the list. Before any event
 * arrives, isForeground asks the system for this process's importance once and caches the answer.
 */
package com.ss.android.socialbase.downloader.app;

import app.ads.core.StringDecoder;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.MainThread;

import com.ss.android.socialbase.downloader.util.DownloadUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 追踪应用前后台状态
 */
public class AppForegroundTracker {

    /**
     * Called from the lifecycle callbacks below through dispatchForeground and dispatchBackground,
     * so each call runs on the thread that delivers activity lifecycle events.
     */
    public interface ForegroundListener {
        @MainThread
        void onForeground();

        @MainThread
        void onBackground();
    }

    public interface StateCallback {}

    /**
     * Guarded by its own monitor in every add, remove and snapshot; addListener keeps out nulls
     * and duplicates.
     */
    public final List<ForegroundListener> listeners = new ArrayList<>();
    /**
     * -1 means not yet known, 1 foreground, 0 background; isForeground replaces -1 with a queried
     * value.
     */
    public volatile int foregroundState = -1;
    /**
     * Set while an activity is paused and cleared on start, resume and stop; isForegroundActive
     * reports false while it is set.
     */
    public volatile boolean paused = false;
    public Application application;
    public WeakReference<Activity> currentActivity;
    public StateCallback stateCallback;
    /**
     * Holds the hashCode of the last started or resumed activity, with 0 meaning none is tracked,
     * rather than a count of activities.
     */
    public int activityCount;

    private AppForegroundTracker() {
    }

    public static AppForegroundTracker getInstance() {
        return SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        public static final AppForegroundTracker instance = new AppForegroundTracker();

        public static AppForegroundTracker getInstance() {
            return instance;
        }
    }

    /**
     * Registered on the Application by init; the tracker gets no lifecycle events until then.
     */
    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            currentActivity = new WeakReference<>(activity);
            int count = activityCount;
            // Example: A (hash 100) starts with nothing tracked, so the field becomes 100 and
            // foreground is dispatched; B (hash 200) then starts, the old value 100 is not 0, so
            // nothing is dispatched and the field becomes 200.
            activityCount = activity != null ? activity.hashCode() : count;
            paused = false;
            if (count == 0) {
                dispatchForeground();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            int count = activityCount;
            paused = false;
            activityCount = activity != null ? activity.hashCode() : count;
            if (count == 0) {
                dispatchForeground();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            paused = true; // 标记暂停，不计入前台活跃判定
            // 若未记录过活动，记录当前Activity
            if (activityCount == 0 && activity != null) {
                // Only records the activity; no foreground event is dispatched here.
                activityCount = activity.hashCode();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // 仅清理当前追踪的那个Activity，避免清理其它Activity的计数
            if (activity != null && activity.hashCode() == activityCount) {
                activityCount = 0;
                // Continuing the example, stopping A (100) does nothing because 200 is tracked;
                // stopping B (200) resets the field to 0 and dispatches background.
                dispatchBackground();
            }
            paused = false; // 清理暂停标志
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    /**
     * Copies the list under the lock so listener callbacks run outside it and may add or remove
     * listeners without affecting the loop in progress.
     */
    private Object[] snapshotListeners() {
        synchronized (listeners) {
            return listeners.size() > 0 ? listeners.toArray() : null;
        }
    }

    private void dispatchForeground() {
        foregroundState = 1;
        Object[] listenerArr = snapshotListeners();
        if (listenerArr != null) {
            for (Object listener : listenerArr) {
                ((ForegroundListener) listener).onForeground();
            }
        }
    }

    private void dispatchBackground() {
        foregroundState = 0;
        Object[] listenerArr = snapshotListeners();
        if (listenerArr != null) {
            for (Object listener : listenerArr) {
                ((ForegroundListener) listener).onBackground();
            }
        }
    }

    private boolean isMainProcessForeground() {
        try {
            Context context = application;
            if (context == null) {
                return false;
            }

            ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
            ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
            // Fills processInfo with the calling process's own state, including its importance.
            ActivityManager.getMyMemoryState(processInfo);
            // Foreground importance alone is not enough; the process name must also equal the
            // package name, so only the main process can count as foreground.
            return processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && TextUtils.equals(context.getPackageName(), DownloadUtils.getProcessName(context));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Reached after any Throwable; a failed query is reported as background.
        return false;
    }

    public void init(Context context) {
        // Only an Application context is accepted, and only the first one; later calls return
        // early.
        if (application != null || !(context instanceof Application)) {
            return;
        }

        // Second null check under the lock ensures the callbacks are registered at most once when
        // init races on two threads.
        synchronized (this) {
            if (application == null) {
                application = (Application) context;
                application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
            }
        }
    }

    public void addListener(ForegroundListener listener) {
        if (listener == null) {
            return;
        }

        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void setCallback(StateCallback callback) {
        this.stateCallback = callback;
    }

    public void removeListener(ForegroundListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public boolean isForeground() {
        int state = foregroundState;
        if (state == -1) {
            // Caches the queried answer so the system query runs only while the state is still
            // unknown.
            state = isMainProcessForeground() ? 1 : 0;
            foregroundState = state;
        }
        return state == 1;
    }

    public boolean isForegroundActive() {
        // True only when the app is foreground and no activity is currently between pause and stop
        // or resume.
        return isForeground() && !paused;
    }
}
