/*
 * Builds an image load and runs it as a SingleRequest through the Engine. The builder holds
 * options, model, placeholder and the circle-crop flag; into picks or takes a target, and the
 * request then waits for the target's size. Once sized, it looks for the result in active
 * resources, then in the memory cache, and otherwise joins or starts an EngineJob, which calls
 * back onSuccess or onFailure. status starts at PENDING and moves through WAITING_FOR_SIZE and
 * RUNNING to COMPLETE or FAILED, and clear can end it as CLEARED at any point.
 */
package app.ads.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.Resource;

/** Builds one load: model, placeholder and options, then starts it into a target. */
public class RequestBuilder<TranscodeType> {
    public final Glide glide;
    public final RequestManager requestManager;
    public final Class<TranscodeType> transcodeClass;
    public final Context context;
    public final ArrayPool defaultOptions;
    public ArrayPool options;
    public Object model;
    public boolean isModelSet;
    public int placeholder;
    public boolean circleCrop;

    public RequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        this.glide = glide;
        this.requestManager = requestManager;
        this.transcodeClass = transcodeClass;
        this.context = context;
        this.defaultOptions = glide.glideContext.arrayPool;
        this.options = defaultOptions;
    }

    /**
     * Copy on write: the first apply clones the shared defaults from the Glide context so they
     * stay unchanged, and later applies change that clone.
     */
    public RequestBuilder<TranscodeType> apply(ArrayPool requestOptions) {
        if (options == defaultOptions) options = defaultOptions.clone();
        options.apply(requestOptions);
        return this;
    }

    public RequestBuilder<TranscodeType> applyOptions(ArrayPool requestOptions) {
        return apply(requestOptions);
    }

    /**
     * Must run on the main thread; a Bitmap transcode class gets a bitmap target, and anything
     * else gets a drawable target.
     */
    public BaseTarget<?> into(ImageView view) {
        BitmapUtils.assertMainThread();
        ViewTarget<?, ?> target = Bitmap.class.equals(transcodeClass) ? new BitmapImageTarget(view) : new DrawableImageViewTarget(view);
        return into(target, null, options);
    }

    public BaseTarget<?> into(BaseTarget<?> target, RequestListener<TranscodeType> listener, ArrayPool requestOptions) {
        // The options are cloned so later changes to the builder do not reach a request already
        // made.
        ArrayPool opts = requestOptions.clone();
        // Circle crop is used only when no transformation was set.
        if (circleCrop && opts.transformation == null) opts.transform(new CircleCrop(), true);
        // If no model was set the model is null, and begin reports a failure.
        SingleRequest request = new SingleRequest(target, isModelSet ? model : null, opts, listener);
        ImageRequest previous = target.getRequest();
        // A target whose finished request is equivalent keeps it and drops the new one, so
        // repeating the same load does no work.
        if (previous != null && request.isEquivalentTo(previous) && previous.isComplete()) return target;
        // Otherwise the old request is cleared before the new one is tracked.
        requestManager.clear(target);
        requestManager.track(target, request);
        return target;
    }

    /** One load into one target through the Engine's caches and jobs. */
    public class SingleRequest implements LoadRequest, SizeReadyCallback, RequestCallback {
        public final BaseTarget<?> target;
        public final Object requestModel;
        public final ArrayPool requestOptions;
        public final RequestListener<TranscodeType> listener;
        public EngineJob<?> job;
        public EngineResource<?> resource;
        public DataSource dataSource;
        public LoadException error;
        public int status;
        /**
         * Lifecycle states held in status; the field starts at PENDING (0).
         */
        public static final int PENDING = 0, WAITING_FOR_SIZE = 1, RUNNING = 2, COMPLETE = 3, FAILED = 4, CLEARED = 5;

        public SingleRequest(BaseTarget<?> target, Object model, ArrayPool options, RequestListener<TranscodeType> listener) {
            this.target = target;
            this.requestModel = model;
            this.requestOptions = options;
            this.listener = listener;
        }

        @Override
        public void begin() {
            if (requestModel == null) {
                onFailure(new LoadException(String.valueOf((Object) null), new java.util.ArrayList<Throwable>()));
                return;
            }
            status = WAITING_FOR_SIZE;
            showPlaceholder(true);
            // Integer.MIN_VALUE means no override size; an override size skips asking the target.
            if (requestOptions.overrideWidth != Integer.MIN_VALUE) {
                onSizeChanged(requestOptions.overrideWidth, requestOptions.overrideHeight);
            } else {
                target.getSize(this);
            }
        }

        @Override
        public void onSizeChanged(int width, int height) {
            // Size reports are ignored once the request has left WAITING_FOR_SIZE, so a late or
            // repeated callback cannot start a second load.
            if (status != WAITING_FOR_SIZE) return;
            status = RUNNING;
            Engine engine = glide.engine;
            // The key covers model, signature, size, transformation, transcode class and options,
            // so the same image at another size is a separate entry.
            Key key = engine.keyFactory.buildKey(requestModel, requestOptions.signature, width, height,
                    requestOptions.transformation, transcodeClass, requestOptions.options);
            // skipMemoryCache bypasses both memory lookups, and its negation is passed to a new
            // job's init.
            if (!requestOptions.skipMemoryCache) {
                // Active resources are held weakly, and a collected reference counts as a miss.
                ResourceRecycler.ResourceWeakReference ref = engine.activeResources.activeResources.get(key);
                EngineResource<?> active = ref == null ? null : ref.get();
                if (active != null) {
                    active.acquire();
                    onSuccess(active, DataSource.MEMORY_CACHE);
                    return;
                }
                // A memory-cache hit is wrapped if needed, keyed, given the engine as listener,
                // acquired and moved into active resources before it is delivered.
                Resource<?> cached = engine.memoryCache.getResource(key);
                if (cached != null) {
                    EngineResource<?> fromCache = cached instanceof EngineResource ? (EngineResource<?>) cached
                            : new EngineResource<>(cached, true, true);
                    fromCache.key = key;
                    fromCache.listener = engine;
                    fromCache.acquire();
                    engine.activeResources.activate(key, fromCache);
                    onSuccess(fromCache, DataSource.MEMORY_CACHE);
                    return;
                }
            }
            // Requests with the same key share one running job and only add themselves as
            // callbacks.
            EngineJob<?> current = engine.jobs.selectMap(false).get(key);
            if (current == null) {
                // Both the EngineJob and the DecodeJob come from pools; the callback is added
                // before start so that this request is registered before the job runs.
                @SuppressWarnings("unchecked") EngineJob<TranscodeType> newJob = (EngineJob<TranscodeType>) engine.jobFactory.jobPool.acquire();
                newJob.init(key, !requestOptions.skipMemoryCache, requestOptions.useAnimationPool, false);
                engine.jobs.selectMap(false).put(key, newJob);
                @SuppressWarnings("unchecked") DecodeJob<TranscodeType> decodeJob = (DecodeJob<TranscodeType>) engine.decodeJobFactory.pool.acquire();
                decodeJob.init(glide, requestModel, width, height, requestOptions, transcodeClass);
                newJob.addCallback(this);
                newJob.start(decodeJob);
                current = newJob;
            } else {
                current.addCallback(this);
            }
            job = current;
        }

        @Override
        public void onSuccess(Resource<?> result, DataSource source) {
            job = null;
            // A cleared request no longer keeps the result, so it releases it at once.
            if (status == CLEARED) {
                ((EngineResource<?>) result).release();
                return;
            }
            status = COMPLETE;
            resource = (EngineResource<?>) result;
            dataSource = source;
            // A listener returning true has handled the result itself; otherwise the target
            // receives it.
            if (listener == null || !listener.onResourceReady(transcodeClass.cast(result.get()), requestModel, null, source, true)) {
                target.onResourceReady(result.get(), null);
            }
        }

        @Override
        public void onFailure(LoadException exception) {
            job = null;
            if (status == CLEARED) return;
            status = FAILED;
            error = exception;
            // Likewise, a listener returning true stops the placeholder from being shown as the
            // failure drawable.
            if (listener == null || !listener.onLoadFailed(exception, requestModel, null, true)) {
                showPlaceholder(false);
            }
        }

        public final void showPlaceholder(boolean started) {
            // A placeholder of 0 means none, so the target gets null.
            Drawable drawable = placeholder != 0 ? context.getResources().getDrawable(placeholder, context.getTheme()) : null;
            if (started) target.onLoadStarted(drawable);
            else target.onLoadFailed(drawable);
            // ImageView targets also get the drawable set on the view directly.
            if (target instanceof ViewTarget && ((ViewTarget<?, ?>) target).view instanceof ImageView) {
                ((ImageView) ((ViewTarget<?, ?>) target).view).setImageDrawable(drawable);
            }
        }

        @Override
        public void clear() {
            // A repeated clear does nothing; otherwise it detaches from the job, releases any held
            // resource and notifies the target.
            if (status == CLEARED) return;
            if (job != null) job.removeCallback(this);
            job = null;
            if (resource != null) resource.release();
            resource = null;
            status = CLEARED;
            target.onLoadCleared(null);
        }

        @Override
        public boolean isRunning() {
            return status == WAITING_FOR_SIZE || status == RUNNING;
        }

        @Override
        public boolean isComplete() {
            return status == COMPLETE;
        }

        @Override
        public boolean isCancelled() {
            return status == CLEARED;
        }

        @Override
        public boolean isCleared() {
            return status == CLEARED;
        }

        @Override
        public void recycle() {
        }

        @Override
        public boolean isEquivalentTo(ImageRequest other) {
            // Equivalence compares only the model, transformation and signature, so two requests
            // that differ only in size or other options count as equivalent.
            if (!(other instanceof RequestBuilder.SingleRequest)) return false;
            RequestBuilder<?>.SingleRequest that = (RequestBuilder<?>.SingleRequest) other;
            return BitmapUtils.safeEquals(requestModel, that.requestModel)
                    && BitmapUtils.safeEquals(requestOptions.transformation, that.requestOptions.transformation)
                    && requestOptions.signature.equals(that.requestOptions.signature);
        }
    }
}
