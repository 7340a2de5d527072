// Stand-in for the download library's repeating timer (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.core;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class LooperProvider {
    public interface Task {
        /** Runs once; returns the delay in ms before the next run, or a negative value to stop. */
        long run();
    }

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public void schedule(final Task task, long delayMs) {
        if (executor.isShutdown()) return;
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                long next = task.run();
                if (next >= 0) schedule(task, next);
            }
        }, Math.max(0, delayMs), TimeUnit.MILLISECONDS);
    }

    public void quit() {
        executor.shutdownNow();
    }
}
