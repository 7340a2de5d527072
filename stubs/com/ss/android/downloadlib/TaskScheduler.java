// Stand-in for the ad download layer's background task scheduler, written from its callers: tasks run on one
// background thread (storage tasks on an io pool), delayed ones after their delay; release stops it (a later call starts a new one).
package com.ss.android.downloadlib;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class TaskScheduler {
    private static final TaskScheduler INSTANCE = new TaskScheduler();
    private static final java.util.concurrent.ExecutorService IO = Executors.newCachedThreadPool();
    private ScheduledExecutorService executor;

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    private synchronized ScheduledExecutorService executor() {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
        return executor;
    }

    public void execute(Runnable task) {
        executor().execute(task);
    }

    /** io tasks (storage reads and writes) run on a separate pool so they don't wait behind other tasks. */
    public void execute(Runnable task, boolean io) {
        if (io) {
            IO.execute(task);
        } else {
            execute(task);
        }
    }

    public void schedule(Runnable task, long delayMs) {
        executor().schedule(task, Math.max(0L, delayMs), TimeUnit.MILLISECONDS);
    }

    public synchronized void release() {
        if (executor != null) {
            executor.shutdown();
        }
    }
}
