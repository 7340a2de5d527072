/*
 * Runs one continuation step of an AdTask chain and settles a TaskCompletionSource with the
 * outcome. If the cancellation token is ready, either before the step or when the returned task
 * finishes, the source is marked completed instead of receiving a result. A null returned task
 * gives a null result. Otherwise the outcome of the returned task is forwarded on
 * AdTask.BACKGROUND_EXECUTOR, where a cancelled task completes the source, a faulted one sets its
 * exception and any other sets its result.
 */
package app.ads.core;

import java.util.concurrent.CancellationException;

public final class TaskRunnable implements Runnable {

    public final AdStatusHolder cancellationToken;
    public final TaskCompletionSource callback;
    public final Continuation executor;
    public final AdTask task;

    public TaskRunnable(AdStatusHolder cancellationToken, TaskCompletionSource callback, 
                      Continuation executor, AdTask task) {
        this.cancellationToken = cancellationToken;
        this.callback = callback;
        this.executor = executor;
        this.task = task;
    }

    @Override
    public void run() {
        if (cancellationToken != null && cancellationToken.isReady()) {
            callback.setCompleted();
            return;
        }

        try {
            AdTask result = (AdTask) executor.then(task);
            if (result == null) {
                callback.setResult(null);
            } else {
                result.continueWith(new Continuation() {
                    @Override
                    public Object then(AdTask task) {
                        if ((cancellationToken != null && cancellationToken.isReady()) || task.isCancelled()) {
                            callback.setCompleted();
                        } else if (task.isFaulted()) {
                            callback.setException(task.getError());
                        } else {
                            callback.setResult(task.getResult());
                        }
                        return null;
                    }
                }, AdTask.BACKGROUND_EXECUTOR, null);
            }
        } catch (CancellationException cancelled) {
            // A CancellationException thrown by the continuation counts as cancellation, not as an
            // error.
            callback.setCompleted();
        } catch (Exception e) {
            callback.setException(e);
        }
    }
}
