/*
 * Tracks the requests waiting on one load and passes them its result. start runs the DecodeJob on
 * the animation or source executor, and the job reports through onSuccess or onFailure, which post
 * their work to the main thread. A success reaches the listener and each callback unless the job
 * was cancelled; a failure always reaches the listener but reaches callbacks only if not
 * cancelled. Either way the job is then cleared and returned to its pool, so init must run before
 * it is used again.
 */
package app.ads.core;

import android.os.Handler;
import android.os.Looper;

import androidx.core.util.Pools;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.Resource;

import java.util.ArrayList;
import java.util.List;

/** Runs one DecodeJob and hands its result, on the main thread, to every request waiting for it. */
public class EngineJob<R> implements RequestCallback {
    public final JobExecutor diskCacheExecutor;
    public final JobExecutor sourceExecutor;
    public final JobExecutor sourceUnlimitedExecutor;
    public final JobExecutor animationExecutor;
    public final EngineJobListener listener;
    public final Pools.Pool<EngineJob<?>> pool;
    /**
     * Used only on the main thread: add and remove assert it, and the completion runnables run
     * there.
     */
    public final List<RequestCallback> callbacks = new ArrayList<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Key key;
    public boolean isCacheable;
    public boolean onlyRetrieveFromCache;
    public boolean useAnimationPool;
    public boolean isCancelled;

    public EngineJob(JobExecutor diskCacheExecutor, JobExecutor sourceExecutor, JobExecutor sourceUnlimitedExecutor,
                     JobExecutor animationExecutor, EngineJobListener listener, Pools.Pool<EngineJob<?>> pool) {
        this.diskCacheExecutor = diskCacheExecutor;
        this.sourceExecutor = sourceExecutor;
        this.sourceUnlimitedExecutor = sourceUnlimitedExecutor;
        this.animationExecutor = animationExecutor;
        this.listener = listener;
        this.pool = pool;
    }

    public EngineJob<R> init(Key key, boolean isCacheable, boolean useAnimationPool, boolean onlyRetrieveFromCache) {
        this.key = key;
        this.isCacheable = isCacheable;
        this.useAnimationPool = useAnimationPool;
        this.onlyRetrieveFromCache = onlyRetrieveFromCache;
        // Clears a cancel left over from the job's previous use out of the pool.
        this.isCancelled = false;
        return this;
    }

    public void addCallback(RequestCallback cb) {
        BitmapUtils.assertMainThread();
        callbacks.add(cb);
    }

    public void removeCallback(RequestCallback cb) {
        BitmapUtils.assertMainThread();
        callbacks.remove(cb);
        // Cancellation happens once, when the last waiting request leaves, and the listener is
        // told then.
        if (callbacks.isEmpty() && !isCancelled) {
            isCancelled = true;
            listener.onEngineJobCancelled(this, key);
        }
    }

    public void start(DecodeJob<R> decodeJob) {
        // The decode job reports its result back to this EngineJob.
        decodeJob.callback = this;
        (useAnimationPool ? animationExecutor : sourceExecutor).execute(decodeJob);
    }

    @Override
    public void onSuccess(final Resource<?> resource, final DataSource dataSource) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A cancelled job's result has no takers, so it is recycled at once and the
                // listener is not told.
                if (isCancelled) {
                    resource.recycle();
                    release();
                    return;
                }
                EngineResource<?> engineResource = new EngineResource<>(resource, isCacheable, true);
                // This first hold keeps the resource alive while callbacks run. Each callback gets
                // its own acquire, and the release after the loop drops the first hold; with two
                // callbacks the count goes 1, 2, 3, then back to 2.
                engineResource.acquire();
                listener.onJobComplete(EngineJob.this, key, engineResource);
                // A copy is iterated so a callback that adds or removes callbacks can't break the
                // loop.
                for (RequestCallback cb : new ArrayList<>(callbacks)) {
                    engineResource.acquire();
                    cb.onSuccess(engineResource, dataSource);
                }
                engineResource.release();
                release();
            }
        });
    }

    @Override
    public void onFailure(final LoadException exception) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The listener hears of a failure, with a null resource, even when the job was
                // cancelled.
                listener.onJobComplete(EngineJob.this, key, null);
                if (!isCancelled) {
                    for (RequestCallback cb : new ArrayList<>(callbacks)) cb.onFailure(exception);
                }
                release();
            }
        });
    }

    public void release() {
        callbacks.clear();
        key = null;
        // From here the job belongs to the pool, and its fields must not be used until init runs.
        pool.release(this);
    }
}
