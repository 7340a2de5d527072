/*
 * A singleton created at class load that holds three executors. The first is a background pool
 * chosen by a system property. The second is a single-thread scheduler. The third is
 * DepthLimitedExecutor, which runs tasks inline on the calling thread until calls nest too deeply,
 * then hands them to the background pool.
 */
package app.ads.core;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class TaskExecutors {
    public static final TaskExecutors INSTANCE;
    static {
        INSTANCE = new TaskExecutors();
    }

    public final ScheduledExecutorService scheduledExecutor;
    public final ExecutorService backgroundExecutor;
    public final Executor boundedExecutor;

    public TaskExecutors() {
        ExecutorService executorService;
        String property = System.getProperty(StringDecoder.decode(""));
        boolean useCachedPool;
        // Uses a cached pool unless the property is set and its lower-cased form contains the
        // decoded marker; in that case ThreadPools.newBackgroundExecutor is used instead.
        if (property == null) {
            useCachedPool = true;
        } else {
            // Locale.US keeps the lower-casing independent of the device locale.
            useCachedPool = !property.toLowerCase(Locale.US).contains(StringDecoder.decode(""));
        }
        if (useCachedPool) {
            executorService = Executors.newCachedThreadPool();
        } else {
            executorService = ThreadPools.newBackgroundExecutor();
        }
        this.backgroundExecutor = executorService;
        this.scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        this.boundedExecutor = new DepthLimitedExecutor();
    }

    // Runs tasks inline up to a nesting depth of 15, then hands them to the background executor.
    public static class DepthLimitedExecutor implements Executor {
        /**
         * Per thread, the number of execute calls currently on that thread's stack.
         */
        public ThreadLocal<Integer> depth;

        private DepthLimitedExecutor() {
            this.depth = new ThreadLocal<>();
        }

        @Override
        public void execute(Runnable runnable) {
            Integer current = this.depth.get();
            if (current == null) {
                current = 0;
            }
            int i = current + 1;
            depth.set(i);
            try {
                // A task that calls execute from inside run reaches depth 2, and so on. Calls up
                // to depth 15 run inline; the 16th goes to backgroundExecutor, whose worker thread
                // starts counting again from zero, which caps stack growth.
                if (i <= 15) {
                    runnable.run();
                } else {
                    TaskExecutors.INSTANCE.backgroundExecutor.execute(runnable);
                }
            } finally {
                // The finally block keeps the count balanced even when the task throws or the
                // hand-off is rejected.
                decrement();
            }
        }

        public final int decrement() {
            Integer current = this.depth.get();
            if (current == null) {
                current = 0;
            }
            int i = current - 1;
            if (i == 0) {
                // Removes the entry at zero so pooled threads do not keep a stale count.
                this.depth.remove();
            } else {
                this.depth.set(i);
            }
            return i;
        }

    }
}
