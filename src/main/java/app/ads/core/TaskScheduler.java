/*
 * Singleton that passes an UploadTask's run method to whatever executor the caller supplies.
 */
package app.ads.core;

import java.util.concurrent.Executor;

public final class TaskScheduler {
    public static final TaskScheduler INSTANCE = new TaskScheduler();

    public void submit(UploadTask task, Executor executor, Object tag, Object extra, int priority) {
        executor.execute(task::run);
    }
}
