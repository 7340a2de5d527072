/*
 * Single-completion task that records a result, an error or a cancellation once, under one lock,
 * and then runs the continuations queued before completion. continueWith and continueWithTask
 * either queue a continuation or, if the task is already complete, dispatch it at once on the
 * given executor. Either way they return the task of a new TaskCompletionSource that the runner
 * completes. call starts work the same way from a Callable. An executor that throws on submission
 * faults the returned task with a WrappedException instead of throwing to the caller.
 */
package app.ads.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class AdTask<TResult> {
    public static final Executor BACKGROUND_EXECUTOR;
    /**
     * Guards the state fields below; the completion methods, readers and continuation queuing all
     * synchronize on it.
     */
    public final Object lock = new Object();
    public boolean isCompleted;
    public boolean isCancelled;
    public TResult result;
    public Exception error;
    public boolean errorObserved;
    /**
     * Filled only before completion and set to null once drained; continueWith checks completion
     * first, so it never adds to the null list.
     */
    public List<Continuation<TResult, Void>> continuations = new ArrayList<>();
    public RequestHolder cancellationRegistration;

    public AdTask() {
    }

    public AdTask(TResult value) {
        this.trySetResult(value);
    }

    /**
     * true yields an already-cancelled task, false a task completed with a null result.
     */
    public AdTask(boolean cancelled) {
        if (cancelled) {
            this.trySetCancelled();
        } else {
            this.trySetResult((TResult) null);
        }

    }

    /**
     * Runs each queued continuation on the completing thread while still holding lock; the
     * callbacks built in continueWith only hand work to an executor. A checked exception is
     * rethrown wrapped in RuntimeException, which ends the loop before the list is cleared.
     */
    public final void notifyContinuations() {
        synchronized (this.lock) {
            Iterator<Continuation<TResult, Void>> iterator = this.continuations.iterator();

            while (iterator.hasNext()) {
                Continuation<TResult, Void> continuation = iterator.next();

                try {
                    continuation.then(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            this.continuations = null;
        }
    }

    /**
     * First completion wins: once any trySet method has succeeded, the others return false and
     * change nothing. For example, trySetResult(5) followed by trySetCancelled() returns false and
     * leaves the result at 5.
     */
    public boolean trySetCancelled() {
        synchronized (this.lock) {
            if (this.isCompleted) {
                return false;
            } else {
                this.isCompleted = true;
                this.isCancelled = true;
                this.lock.notifyAll();
                this.notifyContinuations();
                return true;
            }
        }
    }

    /**
     * value may be null; waiting threads are woken before continuations run.
     */
    public boolean trySetResult(TResult value) {
        synchronized (this.lock) {
            if (this.isCompleted) {
                return false;
            } else {
                this.isCompleted = true;
                this.result = value;
                this.lock.notifyAll();
                this.notifyContinuations();
                return true;
            }
        }
    }

    /**
     * errorObserved is reset here, so only a later getError call marks the error as seen.
     */
    public boolean trySetError(Exception exception) {
        synchronized (this.lock) {
            if (this.isCompleted) {
                return false;
            } else {
                this.isCompleted = true;
                this.error = exception;
                this.errorObserved = false;
                this.lock.notifyAll();
                this.notifyContinuations();
                return true;
            }
        }
    }

    public boolean isCompleted() {
        synchronized (this.lock) {
            return this.isCompleted;
        }
    }

    public boolean isCancelled() {
        synchronized (this.lock) {
            return this.isCancelled;
        }
    }

    /**
     * Goes through getError, so checking for a fault also marks the error as observed.
     */
    public boolean isFaulted() {
        synchronized (this.lock) {
            return this.getError() != null;
        }
    }

    public TResult getResult() {
        synchronized (this.lock) {
            return this.result;
        }
    }

    /**
     * A non-null error is marked observed, and the cancellation registration is detached by
     * clearing its value; with no error nothing changes and null is returned.
     */
    public Exception getError() {
        synchronized (this.lock) {
            if (this.error != null) {
                this.errorObserved = true;
                if (this.cancellationRegistration != null) {
                    this.cancellationRegistration.value = null;
                    this.cancellationRegistration = null;
                }
            }

            return this.error;
        }
    }

    public <TContinuationResult> AdTask<TContinuationResult> continueWith(Continuation<TResult, TContinuationResult> continuation, Executor executor, AdStatusHolder cancellationToken) {
        final TaskCompletionSource source = new TaskCompletionSource();
        boolean completed;
        synchronized (this.lock) {
            // Completion is tested under lock, so the task cannot complete between this check and
            // the queuing below; already-complete tasks are dispatched after the lock is released.
            completed = this.isCompleted();
            if (!completed) {
                this.continuations.add(new Continuation<TResult, Void>() {
                    @Override
                    public Void then(AdTask<TResult> task) {
                        try {
                            executor.execute(new TaskRunner(cancellationToken, source, continuation, task));
                        } catch (Exception e) {
                            source.setException(new WrappedException(e));
                        }
                        return null;
                    }
                });
            }
        }

        // Reached only for a finished task, and the runner is given this task directly.
        if (completed) {
            try {
                executor.execute(new TaskRunner(cancellationToken, source, continuation, this));
            } catch (Exception e) {
                source.setException(new WrappedException(e));
            }
        }

        return source.task;
    }

    /**
     * Same flow as continueWith, but the continuation returns a task, so TaskRunnable is
     * dispatched instead of TaskRunner.
     */
    public <TContinuationResult> AdTask<TContinuationResult> continueWithTask(Continuation<TResult, AdTask<TContinuationResult>> continuation, Executor executor, AdStatusHolder cancellationToken) {
        final TaskCompletionSource source = new TaskCompletionSource();
        boolean completed;
        synchronized (this.lock) {
            completed = this.isCompleted();
            if (!completed) {
                this.continuations.add(new Continuation<TResult, Void>() {
                    @Override
                    public Void then(AdTask<TResult> task) {
                        try {
                            executor.execute(new TaskRunnable(cancellationToken, source, continuation, task));
                        } catch (Exception e) {
                            source.setException(new WrappedException(e));
                        }
                        return null;
                    }
                });
            }
        }

        if (completed) {
            try {
                executor.execute(new TaskRunnable(cancellationToken, source, continuation, this));
            } catch (Exception e) {
                source.setException(new WrappedException(e));
            }
        }

        return source.task;
    }

    /**
     * Submits the callable once to executor; if submission throws, the returned task is faulted
     * with a WrappedException.
     */
    public static <TResult> AdTask<TResult> call(Callable<TResult> callable, Executor executor) {
        TaskCompletionSource source = new TaskCompletionSource();

        try {
            executor.execute(new BaseNetworkTask.PriorityTask(source, null, callable, 0));
        } catch (Exception e) {
            source.setException(new WrappedException(e));
        }

        return source.task;
    }

    static {
        // BACKGROUND_EXECUTOR comes from TaskExecutors. The tasks built below are discarded; the
        // literal true selects the boolean constructor and creates a cancelled task, while null
        // and the boxed Booleans select the result constructor.
        TaskExecutors pools = TaskExecutors.INSTANCE;
        ExecutorService executorService = pools.backgroundExecutor;
        BACKGROUND_EXECUTOR = pools.backgroundExecutor;
        Executor mainThreadExecutor = ThreadPools.INSTANCE.mainThreadExecutor;
        new AdTask<>(null);
        new AdTask<>(Boolean.valueOf(true));
        new AdTask<>(Boolean.valueOf(false));
        new AdTask<>(true);
    }
}
