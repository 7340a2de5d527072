/*
 * Runs one continuation on a task and settles a completion source with the outcome: the returned
 * value, the thrown exception, or plain completion when canceled.
 */
package app.ads.core;

import java.util.concurrent.CancellationException;

public final class TaskRunner implements Runnable {
    public final AdStatusHolder cancelToken;
    public final TaskCompletionSource listener;
    public final Continuation task;
    public final AdTask param;

    public TaskRunner(AdStatusHolder cancelToken, TaskCompletionSource listener, Continuation task, AdTask param) {
        this.cancelToken = cancelToken;
        this.listener = listener;
        this.task = task;
        this.param = param;
    }

    @Override
    public void run() {
        // A ready cancel token short-circuits the run: the continuation is never invoked and the
        // source just completes.
        if (this.cancelToken != null && this.cancelToken.isReady()) {
            this.listener.setCompleted();
            return;
        }
        try {
            Object result = this.task.then(this.param);
            this.listener.setResult(result);
        } catch (CancellationException cancellation) {
            this.listener.setCompleted();
        } catch (Exception exception) {
            this.listener.setException(exception);
        }
    }
}
