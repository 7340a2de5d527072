/*
 * Runs a callable on a shared cached thread pool and delivers its outcome to success or failure
 * listeners. When the pool task finishes, its done hook turns the outcome, or any interrupt or
 * execution error, into a single result. setResult stores that result and posts its dispatch to a
 * main-thread handler. A listener added after a result is stored is called at once with the stored
 * value or error and is also kept in its set.
 */
package app.ads.core;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class AsyncResult<T> {
    /**
     * Shared by every instance; a cached pool starts threads as needed, so several loads can run
     * at once.
     */
    public static Executor executor = Executors.newCachedThreadPool();
    public final Set<ResultCallback<T>> successListeners;
    public final Set<ResultCallback<Throwable>> failureListeners;
    public final Handler handler;
    /**
     * Volatile so a result written on a pool thread is seen by readers on other threads; it stays
     * null until the task finishes.
     */
    @Nullable
    public volatile LottieResult<T> result;

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public AsyncResult(Callable<LottieResult<T>> callable) {
        this.successListeners = new LinkedHashSet<>(1);
        this.failureListeners = new LinkedHashSet<>(1);
        this.handler = new Handler(Looper.getMainLooper());
        this.result = null;
        executor.execute(this.new ResultTask(callable));
    }

    public final void setResult(@Nullable LottieResult<T> newResult) {
        // A result can be set only once; a second call throws instead of overwriting it.
        if (this.result != null) {
            throw new IllegalStateException(StringDecoder.decode(""));
        } else {
            this.result = newResult;
            // Listeners are notified on the main thread.
            this.handler.post(new ResultDispatchTask(this));
        }
    }

    public final synchronized void notifySuccess(T value) {
        // Iterates over a copy so a listener that adds or removes listeners during its callback
        // doesn't disturb the loop.
        Iterator iterator = (new ArrayList<>(this.successListeners)).iterator();

        while (iterator.hasNext()) {
            ((ResultCallback) iterator.next()).onResult(value);
        }

    }

    public final synchronized void notifyFailure(Throwable error) {
        ArrayList listeners = new ArrayList<>(this.failureListeners);
        // With no failure listener, the error is logged rather than dropped silently.
        if (listeners.isEmpty()) {
            Logger.error(StringDecoder.decode(""), error);
        } else {
            Iterator iterator = listeners.iterator();

            while (iterator.hasNext()) {
                ((ResultCallback) iterator.next()).onResult(error);
            }
        }

    }

    public synchronized AsyncResult<T> addSuccessListener(ResultCallback<T> listener) {
        // If a value is already stored, the listener is called right away on the caller's thread
        // and is then also kept in the set.
        if (this.result != null && this.result.value != null) {
            listener.onResult(this.result.value);
        }

        this.successListeners.add(listener);
        return this;
    }

    public synchronized AsyncResult<T> removeSuccessListener(ResultCallback<T> listener) {
        this.successListeners.remove(listener);
        return this;
    }

    public synchronized AsyncResult<T> addFailureListener(ResultCallback<Throwable> listener) {
        // An already stored error is delivered immediately in the same way.
        if (this.result != null && this.result.error != null) {
            listener.onResult(this.result.error);
        }

        this.failureListeners.add(listener);
        return this;
    }

    public synchronized AsyncResult<T> removeFailureListener(ResultCallback<Throwable> listener) {
        this.failureListeners.remove(listener);
        return this;
    }

    public class ResultTask extends FutureTask<LottieResult<T>> {
        public ResultTask(Callable<LottieResult<T>> callable) {
            super(callable);
        }

        @Override
        public void done() {
            // A cancelled task sets no result, so its listeners are not called from here.
            if (!this.isCancelled()) {
                LottieResult taskResult;
                try {
                    taskResult = (LottieResult) this.get();
                } catch (InterruptedException | ExecutionException e) {
                    setResult(new LottieResult<T>(e));
                    return;
                }

                setResult(taskResult);
            }
        }
    }
}
