/*
 * An Executor backed by a fixed pool of the given number of threads; tasks beyond that number wait
 * in the pool's queue.
 */
package app.ads.core;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JobExecutor implements Executor {
    public final ExecutorService delegate;

    public JobExecutor(int threads) {
        // Executors.newFixedThreadPool throws IllegalArgumentException when threads is zero or
        // less.
        delegate = Executors.newFixedThreadPool(threads);
    }

    @Override
    public void execute(Runnable command) {
        delegate.execute(command);
    }
}
