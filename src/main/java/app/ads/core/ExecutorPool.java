/*
 * Process-wide thread pool reached through lazily initialised holder classes. execute hands
 * non-null runnables to it and silently drops null.
 */
package app.ads.core;

import android.annotation.SuppressLint;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorPool
{
    public static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        public static final ExecutorPool INSTANCE = new ExecutorPool(), instance = INSTANCE;
    }

    public static class Holder {
        public static final ExecutorPool INSTANCE = InstanceHolder.INSTANCE;
    }

    public ThreadPoolExecutor executor;

    private ExecutorPool() {
        if (executor == null) {
            // Core size is the processor count minus one, clamped to 2..4, and the maximum is at
            // least 3. With 8 processors this gives 7, then 4, with a maximum of 4. With 2
            // processors it gives 1, then 2, with a maximum of 3.
            int coreCount = Runtime.getRuntime().availableProcessors();
            coreCount -= 1;
            coreCount = Math.min(coreCount, 4);
            coreCount = Math.max(2, coreCount);
            int maxCount = Math.max(3, coreCount);
            TimeUnit unit = TimeUnit.MINUTES;
            // The deque has no capacity bound, so while the pool runs, tasks wait in it instead of
            // being rejected by the abort policy.
            LinkedBlockingDeque<Runnable> deque = new LinkedBlockingDeque<>();
            ThreadFactory factory = Executors.defaultThreadFactory();
            ThreadPoolExecutor.AbortPolicy policy = new ThreadPoolExecutor.AbortPolicy();
            executor = new ThreadPoolExecutor(coreCount, maxCount, 5L, unit, deque, factory, policy);
        }
    }

    public void execute(Runnable runnable) {
        if (runnable != null) {
            executor.execute(runnable);
        }
    }

}
