/*
 * Callable that defers AdRequestTask.getValue() until call() and returns the stored task's result
 * at that time.
 */
package app.ads.core;

import java.util.concurrent.Callable;

public class ValueCallable2 implements Callable {
    public final AdRequestQueue.AdRequestTask task;

    public ValueCallable2(AdRequestQueue.AdRequestTask requestTask) {
        task = requestTask;
    }

    @Override
    public Object call() {
        return task.getValue();
    }
}
