package app.ads.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Runs the mediation adapters' work on the main thread (their ad views must be made there) and records
 * which adapter task ran last, and when.
 */
public final class AsyncExecutor {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Task class name to the elapsed-realtime of its last run. */
    public static final Map<String, Long> lastRuns = new ConcurrentHashMap<>();

    /** Runs the task on the main thread (at once when already there) and gives its result to come. */
    public static <T> Future<T> submit(Callable<T> task) {
        FutureTask<T> future = new FutureTask<>(task);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            future.run();
        } else {
            mainHandler.post(future);
        }
        return future;
    }

    /** Notes that the named task has run for the app of the given context. */
    public static void record(String taskName, Context context) {
        if (taskName == null || context == null) {
            return;
        }
        lastRuns.put(taskName, SystemClock.elapsedRealtime());
        DebugLog.debug(StringDecoder.decode("") + taskName);
    }
}
