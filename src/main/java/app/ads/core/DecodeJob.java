/*
 * Runs one load on the calling thread: init copies the request's size, options, signature, cache
 * strategy and transformation, run decodes the model and reports to the EngineJob in callback,
 * then clears per-load fields and returns the job to its pool. decodeFromSource picks a loader by
 * model type, fetch expects the fetcher to answer before loadData returns, and decode builds a
 * one-decoder DecodePath whose transcoder turns the result into the requested class. fetched
 * carries the data source from fetch into the decode callback.
 */
package app.ads.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.util.Pools;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fetches a model's data with the copy's model loaders (File: FileModelLoader; URL: UrlModelLoader; Bitmap and
 * Drawable: UnitModelLoader) and
 * decodes, transforms and transcodes it through a DecodePath.
 */
public class DecodeJob<R> implements Runnable {
    public final DiskCacheGetter diskCacheProvider;
    /**
     * run releases the job here after every load, success or failure.
     */
    public final Pools.Pool<DecodeJob<?>> pool;
    public final DeferredEncodeManager deferredEncodeManager = new DeferredEncodeManager();
    public final Pools.Pool<List<Throwable>> listPool = PoolFactories.createPool(5, new ArrayListFactory());
    public Glide glide;
    public Context context;
    public DecodeHelper<R> helper;
    public Object model;
    public int width;
    public int height;
    public Options options;
    public Key signature;
    /**
     * Set by fetch to the source key of the latest load data.
     */
    public Key currentSourceKey;
    public SlotPolicy diskCacheStrategy;
    public Transformation<Bitmap> transformation;
    public Class<R> transcodeClass;
    /**
     * Must be set before run; init leaves it alone and run clears it.
     */
    public EngineJob<R> callback;

    public DecodeJob(DiskCacheGetter diskCacheProvider, Pools.Pool<DecodeJob<?>> pool) {
        this.diskCacheProvider = diskCacheProvider;
        this.pool = pool;
    }

    /**
     * Returns this so the call can be chained; callback is not set here.
     */
    public DecodeJob<R> init(Glide glide, Object model, int width, int height, ArrayPool requestOptions,
                             Class<R> transcodeClass) {
        this.glide = glide;
        this.context = glide.glideContext;
        this.model = model;
        this.width = width;
        this.height = height;
        this.options = requestOptions.options;
        this.signature = requestOptions.signature;
        this.diskCacheStrategy = requestOptions.diskCacheStrategy;
        this.transformation = requestOptions.transformation;
        this.transcodeClass = transcodeClass;
        return this;
    }

    @Override
    public void run() {
        EngineJob<R> cb = callback;
        try {
            // If onSuccess itself throws, the same callback also gets onFailure.
            Resource<R> result = decodeFromSource();
            cb.onSuccess(result, fetched);
        } catch (Throwable e) {
            // Every failure is wrapped with the model's string form and a one-item cause list.
            cb.onFailure(new LoadException(String.valueOf(model), new ArrayList<>(Collections.singletonList(e))));
        } finally {
            // Clears references to the finished load so a pooled job holds no old model or
            // callback; width, height and options stay until the next init.
            glide = null;
            model = null;
            helper = null;
            callback = null;
            deferredEncodeManager.clear();
            pool.release(this);
        }
    }

    /**
     * LOCAL until a successful fetch replaces it with the fetcher's own source; run does not reset
     * it between pooled loads.
     */
    public DataSource fetched = DataSource.LOCAL;

    public final Resource<R> decodeFromSource() throws Exception {
        Downsampler downsampler = glide.downsampler;
        // File models are read into a ByteBuffer and decoded to a Bitmap with the downsampler.
        if (model instanceof File) {
            ModelLoader.LoadData<ByteBuffer> data = new FileModelLoader().buildLoadData((File) model, width, height, options);
            ByteBuffer buffer = fetch(data);
            return decode(ByteBuffer.class, Bitmap.class, new ByteBufferDecoder(downsampler), new ByteBufferResource(buffer));
        }
        if (model instanceof Bitmap || model instanceof Drawable) {
            @SuppressWarnings("unchecked")
            ModelLoader.LoadData<Object> data = UnitModelLoader.INSTANCE.buildLoadData(model, width, height, options);
            Object unit = fetch(data);
            // A Bitmap unit stays a Bitmap; any other unit is cast to Drawable.
            if (unit instanceof Bitmap) {
                return decode(Bitmap.class, Bitmap.class, new BitmapDecoder(), new FixedRewinder<>((Bitmap) unit));
            }
            @SuppressWarnings("unchecked")
            ResourceDecoder<Drawable, Drawable> drawableDecoder = (ResourceDecoder<Drawable, Drawable>) (ResourceDecoder) new DrawableDecoder();
            return decode(Drawable.class, Drawable.class, drawableDecoder, new FixedRewinder<>((Drawable) unit));
        }
        // Models other than File, Bitmap, Drawable or URL fail here; a null model throws
        // NullPointerException from getClass, which run reports as a failure.
        if (!(model instanceof URL)) {
            throw new Registry.NoModelLoaderAvailableException(model.getClass(), InputStream.class);
        }
        ModelLoader.LoadData<InputStream> data = new UrlModelLoader(new CachedStreamModelLoader(glide.modelCache))
                .buildLoadData((URL) model, width, height, options);
        try {
            // Each get rewinds the wrapped stream so the decoder reads from the start; an
            // IOException from rewinding surfaces as IllegalStateException.
            final InputStreamFetcher rewinder = new InputStreamFetcher(fetch(data), glide.arrayPool);
            return decode(InputStream.class, Bitmap.class, new StreamBitmapDecoder(downsampler, glide.arrayPool), new DataRewinder<InputStream>() {
                @Override
                public InputStream get() {
                    try {
                        return (InputStream) rewinder.rewind();
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                }

                @Override
                public void recycle() {
                    rewinder.cleanup();
                }
            });
        } finally {
            // The fetcher is cleaned up whether decoding succeeds or throws; decode has already
            // recycled the rewinder by then.
            data.fetcher.cleanup();
        }
    }

    /** Decodes, transforms (DecodePath) and transcodes to what the request wants. */
    public final <D, Z> Resource<R> decode(Class<D> dataClass, final Class<Z> resourceClass, ResourceDecoder<D, Z> decoder,
                                           DataRewinder<D> rewinder) throws LoadException {
        // Picks a transcoding by class: a resource already of transcodeClass passes through, a
        // Bitmap asked for as Drawable or BitmapDrawable is wrapped in a BitmapDrawableResource,
        // and anything else throws with the class name. Example: transcodeClass Drawable and a
        // Bitmap result: Bitmap is not a Drawable, but Drawable accepts BitmapDrawable, so the
        // second case applies.
        ResourceTranscoder<Z, R> transcoder = new ResourceTranscoder<Z, R>() {
            @Override
            @SuppressWarnings("unchecked")
            public Resource<R> transcode(Resource<Z> toTranscode, Options options) {
                if (transcodeClass.isAssignableFrom(toTranscode.get().getClass())) {
                    return ((ResourceTranscoder<Z, R>) PassThroughTranscoder.INSTANCE).transcode(toTranscode, options);
                }
                if (toTranscode.get() instanceof Bitmap && transcodeClass.isAssignableFrom(BitmapDrawable.class)) {
                    return (Resource<R>) BitmapDrawableResource.create(context.getResources(), (Resource<Bitmap>) toTranscode);
                }
                throw new IllegalArgumentException(String.valueOf(transcodeClass));
            }
        };
        DecodePath<D, Z, R> path = new DecodePath<>(dataClass, resourceClass, transcodeClass,
                Collections.singletonList(decoder), transcoder, listPool);
        try {
            // The decode callback gets the data source set by the fetch that ran before this call.
            return path.decodeResource(rewinder, width, height, options, new DecodeCallbackImpl<Z>(this, fetched));
        } finally {
            // Recycles the rewinder whether decoding succeeds or throws.
            rewinder.recycle();
        }
    }

    /** Gives back one in-memory object (a Bitmap or Drawable model). */
    public static final class FixedRewinder<T> implements DataRewinder<T> {
        public final T data;

        public FixedRewinder(T data) {
            this.data = data;
        }

        @Override
        public T get() {
            return data;
        }

        /**
         * Holds no resource of its own, so recycling does nothing.
         */
        @Override
        public void recycle() {
        }
    }

    /**
     * Works only with fetchers that call back before loadData returns: the array catches the data
     * or error from the callback, and a later callback would be missed.
     */
    public final <T> T fetch(ModelLoader.LoadData<T> loadData) throws Exception {
        currentSourceKey = loadData.sourceKey;
        // A new helper per fetch, pairing this load data with the job's transformation.
        helper = new DecodeHelper<>(glide.glideContext, loadData, transformation);
        final Object[] result = new Object[2];
        loadData.fetcher.loadData(Priority.NORMAL, new DataFetcher.DataCallback<T>() {
            @Override
            public void onDataReady(T data) {
                result[0] = data;
            }

            @Override
            public void onLoadFailed(Exception e) {
                result[1] = e;
            }
        });
        // An error wins even if data also arrived.
        if (result[1] != null) throw (Exception) result[1];
        // No data and no error still fails, with an empty IOException.
        if (result[0] == null) throw new IOException();
        fetched = loadData.fetcher.getDataSource();
        @SuppressWarnings("unchecked") T data = (T) result[0];
        return data;
    }

    public interface DiskCacheGetter {
        ReadableDiskCache getDiskCache();
    }

    /**
     * Captures the data source at the moment decode creates it.
     */
    public static final class DecodeCallbackImpl<Z> implements DecodePath.DecodeCallback<Z> {
        public final DecodeJob<?> job;
        public final DataSource dataSource;

        public DecodeCallbackImpl(DecodeJob<?> job, DataSource dataSource) {
            this.job = job;
            this.dataSource = dataSource;
        }
    }

    /** The transformed resource DecodePath marked for the disk cache, with its key and encoder. */
    public static final class DeferredEncodeManager {
        public Key key;
        public ResourceEncoder<?> encoder;
        public LockedResource<?> toEncode;

        /**
         * run calls this after every load so nothing marked for encoding outlives the job's reuse.
         */
        public void clear() {
            key = null;
            encoder = null;
            toEncode = null;
        }
    }
}
