package app.ads.core;

/**
 * A start-up job that runs on its own thread; DelayedStartRunnable starts the thread when its turn comes.
 */
public final class StartupTask {
    public final Thread thread;

    public StartupTask(Runnable job) {
        thread = new Thread(job);
    }
}
