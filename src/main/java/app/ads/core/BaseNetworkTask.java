/*
 * Base for named background tasks. call() reports state 2 to the progress listeners and runs the
 * subclass's execute(); then, in a finally block, it reports state 3 and hands the task to
 * CallRegistry.finish whether or not execute threw. Listener sets are notified over copies, so a
 * listener may add or remove listeners while being called. notifyFinished reads the AdTask once it
 * has ended and turns a fault or a cancellation into onFailure calls. PriorityTask runs a Callable
 * for a priority-ordered executor and settles a TaskCompletionSource.
 */
package app.ads.core;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseNetworkTask<T> implements Callable<T> {

    public static class PriorityTask<TResult> implements Runnable, Comparable {
        /**
         * Shared by all PriorityTasks, so sequence numbers rise in creation order across the
         * process and break priority ties.
         */
        public static AtomicInteger sequence = new AtomicInteger(0);

        public AdStatusHolder cancellationToken;
        public Callable<TResult> callable;
        public int priority;
        public int sequenceNumber;
        public TaskCompletionSource<TResult> completionSource;

        public PriorityTask(TaskCompletionSource<TResult> completionSource, AdStatusHolder cancellationToken, Callable<TResult> callable, int priority) {
            this.completionSource = completionSource;
            this.cancellationToken = cancellationToken;
            this.callable = callable;
            this.priority = priority;
            this.sequenceNumber = sequence.addAndGet(1);
        }

        @Override
        public void run() {
            AdStatusHolder holder = this.cancellationToken;
            // When the holder reports isReady, the source is completed without a result and the
            // callable never runs.
            if (holder != null && holder.isReady()) {
                this.completionSource.setCompleted();
                return;
            }
            try {
                this.completionSource.setResult(this.callable.call());
            } catch (CancellationException e) {
                this.completionSource.setCompleted();
            } catch (Exception e2) {
                this.completionSource.setException(e2);
            }
        }

        // Higher priority first; equal priorities keep submission order.
        @Override
        public int compareTo(@NonNull Object obj) {
            Runnable runnable = (Runnable) obj;
            int compare = 0;
            if (runnable instanceof PriorityTask) {
                PriorityTask other = (PriorityTask) runnable;
                // Example: this priority 5 and other priority 3 give 3 - 5 = -2, so this sorts
                // first; anything that is not a PriorityTask compares equal.
                compare = other.priority - this.priority;
                if (compare == 0) {
                    compare = this.sequenceNumber - other.sequenceNumber;
                }
            }
            return compare;
        }
    }

    public TaskGroup token;
    /**
     * The sets drop duplicate listeners and give no notification order.
     */
    public Set<TaskResultListener<T>> resultListeners = new HashSet<>(2);
    public Set<ProgressListener> errorListeners = new HashSet<>(2);
    public Set<Listener> progressListeners = new HashSet<>(2);
    public int state;
    public AdTask<T> task;
    public CallRegistry resultHolder;
    public Executor executor;
    public final String name;
    public Cancelable callback;
    public final Object lock;

    public interface Cancelable {
    }

    public abstract T execute();

    public BaseNetworkTask(String name, Object lock) {
        this.name = name;
        this.lock = lock;
        this.resultHolder = CallRegistry.getInstance();
    }

    public final boolean isCancelled() {
        TaskGroup token = this.token;
        return token != null && token.isCancelled();
    }

    public final synchronized void setState(int state) {
        this.state = state;
    }

    public final BaseNetworkTask<T> addListener(ProgressListener listener) {
        // Null listeners are ignored; the listener goes into errorListeners.
        if (listener != null) {
            this.errorListeners.add(listener);
        }
        return this;
    }

    public void notifyProgress(int state) {
        setState(state);
        if (this.progressListeners.size() > 0) {
            // Iterates a copy so listeners can change the set during notification.
            for (Listener listener : new ArrayList<>(this.progressListeners)) {
                listener.onEvent(this.name, this.state);
            }
        }
    }

    public void notifySuccess() {
        if (this.resultListeners.size() > 0) {
            for (TaskResultListener callback5 : new ArrayList<>(this.resultListeners)) {
                // Expects this task to be a NetworkTask; the cast throws otherwise.
                callback5.onSuccess(((NetworkTask) this).result);
            }
        }
    }

    @Override
    public T call() {
        try {
            Logs.debug(StringDecoder.decode(""), StringDecoder.decode(""), this.name);
            notifyProgress(2);
            return execute();
        } finally {
            Logs.debug(StringDecoder.decode(""), StringDecoder.decode(""), this.name);
            // Runs even when execute throws, so listeners always see state 3 and the registry is
            // always told that the task ended.
            notifyProgress(3);
            this.resultHolder.finish(this);
        }
    }

    public void notifyFinished() {
        Exception exception = null;
        // task must be set beforehand; a fault wins over cancellation, and a task that ended
        // normally notifies no one.
        if (this.task.isFaulted()) {
            exception = task.getError();
        } else if (this.task.isCancelled()) {
            exception = new ParseFailureException(StringDecoder.decode(""));
        }
        if (exception != null && this.resultListeners.size() > 0) {
            for (Iterator<TaskResultListener<T>> iterator = new ArrayList<>(this.resultListeners).iterator(); iterator.hasNext(); ) {
                TaskResultListener<T> callback5 = iterator.next();
                // Cancellation arrives as a ParseFailureException in the first argument; every
                // other error goes in the second and must be a ServiceException.
                if (exception instanceof ParseFailureException) {
                    callback5.onFailure((ParseFailureException) exception, null);
                } else {
                    callback5.onFailure(null, (ServiceException) exception);
                }
            }
        }
    }
}
