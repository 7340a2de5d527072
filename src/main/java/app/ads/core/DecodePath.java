/*
 * Decodes data of one type into a resource by trying each decoder in order, then transforms that
 * resource, sets up deferred cache encoding when the disk cache strategy allows it, and transcodes
 * the result. decodeResource borrows an exception list from the pool only for the decoding step
 * and returns it before the transform step runs. The callback passed in must be a
 * DecodeJob.DecodeCallbackImpl, because its job, data source and helper supply the transformation,
 * encoders, cache keys and deferred encode manager. Decoder failures are collected rather than
 * thrown, and a LoadException listing them is raised only when no decoder yields a resource.
 */
package app.ads.core;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.Resource;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Attempts to decode and transcode data into a resource using a list of {@link
 * ResourceDecoder}s.
 *
 * @param <DataType> The type of data that will be decoded.
 * @param <ResourceType> The type of resource that will be decoded.
 * @param <Transcode> The type of resource that will be produced if decoding and transcoding are
 *     both successful.
 */
public class DecodePath<DataType, ResourceType, Transcode> {
  public static final String TAG = StringDecoder.decode("");
  public final Class<DataType> dataClass;
  public final List<? extends ResourceDecoder<DataType, ResourceType>> decoders;
  public final ResourceTranscoder<ResourceType, Transcode> transcoder;
  public final Pools.Pool<List<Throwable>> listPool;
  /**
   * Built from the three simple class names and used as the LoadException message when every
   * decoder fails.
   */
  public final String description;

  public DecodePath(
      Class<DataType> dataClass,
      Class<ResourceType> resourceClass,
      Class<Transcode> transcodeClass,
      List<? extends ResourceDecoder<DataType, ResourceType>> decoders,
      ResourceTranscoder<ResourceType, Transcode> transcoder,
      Pools.Pool<List<Throwable>> listPool) {
    this.dataClass = dataClass;
    this.decoders = decoders;
    this.transcoder = transcoder;
    this.listPool = listPool;
    this.description =
            StringDecoder.decode("") + dataClass.getSimpleName() + StringDecoder.decode("") + resourceClass.getSimpleName() + StringDecoder.decode("") + transcodeClass.getSimpleName() + StringDecoder.decode("");
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  public Resource<Transcode> decodeResource(
      DataRewinder<DataType> rewinder,
      int width,
      int height,
      @NonNull Options options,
      DecodeCallback<ResourceType> callback) throws LoadException {
    // The pooled list collects decoder failures; the finally block returns it even when decoding
    // throws, and LoadException receives a copy so the released list can be reused.
    List<Throwable> exceptions = listPool.acquire();
    AdUtils.checkNotNull(exceptions);
    Resource<ResourceType> decoded;
    try {
      decoded = decodeResourceWithList(rewinder, width, height, options, exceptions);
    } finally {
      listPool.release(exceptions);
    }

    // Transform the decoded resource and, if it may be cached, hand it to the deferred encoder.
    DecodeJob.DecodeCallbackImpl decodeCallback = (DecodeJob.DecodeCallbackImpl) callback;
    DecodeJob job = decodeCallback.job;
    DataSource dataSource = decodeCallback.dataSource;
    ResourceEncoder encoder = null;
    Class resourceClass = decoded.get().getClass();
    Transformation transformation;
    Resource transformed;
    // Data read from RESOURCE_DISK_CACHE skips the transformation, and transformation stays null,
    // which is then passed into any DerivedCacheKey built below.
    if (dataSource != DataSource.RESOURCE_DISK_CACHE) {
      transformation = job.helper.getTransformation(resourceClass);
      transformed = transformation.applyTransform(job.context, decoded, job.width, job.height);
    } else {
      transformed = decoded;
      transformation = null;
    }
    // When the transformation produced a new resource, the untransformed one is recycled; a
    // transform that returns the same resource leaves it alive because it is still in use.
    if (!decoded.equals(transformed)) {
      decoded.recycle();
    }
    // The encoder is looked up by the transformed resource's class; with none registered the
    // strategy is NONE and encoder stays null.
    boolean encoderAvailable =
        job.helper.requestContext.registry.resultEncoderRegistry.getEncoder(transformed.getResourceClass()) != null;
    EncodeStrategy encodeStrategy;
    if (encoderAvailable) {
      encoder = job.helper.requestContext.registry.resultEncoderRegistry.getEncoder(transformed.getResourceClass());
      if (encoder == null) {
        throw new Registry.NoResultEncoderException(transformed.getResourceClass());
      }
      encodeStrategy = encoder.getEncodeStrategy(job.options);
    } else {
      encodeStrategy = EncodeStrategy.NONE;
    }
    DecodeHelper helper = job.helper;
    Key currentSourceKey = job.currentSourceKey;
    List loadData = helper.getLoadData();
    boolean isCurrentSource = false;
    // The resource counts as coming from an alternate cache key when the current source key
    // matches no entry in the helper's load data; the cache strategy uses this flag together with
    // the data source and encode strategy.
    for (int i = 0, size = loadData.size(); i < size; i++) {
      if (((ModelLoader.LoadData) loadData.get(i)).sourceKey.equals(currentSourceKey)) {
        isCurrentSource = true;
        break;
      }
    }
    boolean isFromAlternateCacheKey = !isCurrentSource;
    if (job.diskCacheStrategy.isResourceCacheable(isFromAlternateCacheKey, dataSource, encodeStrategy)) {
      // Reaching here with a null encoder means the strategy judged a resource with no registered
      // encoder cacheable, and there is nothing to write it with.
      if (encoder == null) {
        throw new Registry.NoResultEncoderException(transformed.get().getClass());
      }
      // In Glide's EncodeStrategy, ordinal 0 is SOURCE and keys the cache by source key and
      // signature only, while ordinal 1 is TRANSFORMED and adds size, transformation, resource
      // class and options through DerivedCacheKey; any other strategy is rejected.
      int ordinal = encodeStrategy.ordinal();
      Key key;
      if (ordinal != 0) {
        if (ordinal != 1) {
          throw new IllegalArgumentException(StringDecoder.decode("") + encodeStrategy);
        }
        key = new DerivedCacheKey(job.helper.requestContext.engine, job.currentSourceKey, job.signature,
            job.width, job.height, transformation, resourceClass, job.options);
      } else {
        key = new PairKey(job.currentSourceKey, job.signature);
      }
      // The resource is wrapped in a LockedResource that the deferred encode manager keeps for a
      // later cache write, and the wrapper is what gets transcoded and returned.
      LockedResource lockedResource = LockedResource.obtain(transformed);
      transformed = lockedResource;
      DecodeJob.DeferredEncodeManager deferredEncodeManager = job.deferredEncodeManager;
      deferredEncodeManager.key = key;
      deferredEncodeManager.encoder = encoder;
      deferredEncodeManager.toEncode = lockedResource;
    }
    return transcoder.transcode(transformed, options);
  }

  @NonNull
  public final Resource<ResourceType> decodeResourceWithList(
      DataRewinder<DataType> rewinder,
      int width,
      int height,
      @NonNull Options options,
      List<Throwable> exceptions) {
    try {
      Resource<ResourceType> result = null;
      // Decoders run in list order and the first non-null result ends the loop; for example, with
      // three decoders where the first throws and the second returns a resource, the third is
      // never tried and the list holds one exception.
      for (int i = 0, size = decoders.size(); i < size; i++) {
        ResourceDecoder<DataType, ResourceType> decoder = decoders.get(i);
        try {
          // Rewinding before handles() and again before decode() lets both the check and the
          // decoder read the data from its start, even if an earlier read consumed part of it.
          DataType data = rewinder.rewindAndGet();
          if (decoder.handles(data, options)) {
            data = rewinder.rewindAndGet();
            result = decoder.decode(data, width, height, options);
          }
          // Some decoders throw unexpectedly. If they do, we shouldn't fail the entire load path, but
          // instead log and continue.
        } catch (IOException | RuntimeException | OutOfMemoryError e) {
          if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, StringDecoder.decode("") + decoder, e);
          }
          exceptions.add(e);
        }

        if (result != null) {
          break;
        }
      }

      // A decoder that declines the data or returns null leaves result null, so when every decoder
      // declines, the LoadException may carry an empty exception list.
      if (result == null) {
        throw new LoadException(description, new ArrayList<>(exceptions));
      }
      return result;
    } catch (Throwable undeclared) {
      // The load failure is checked but not declared; rethrow it unchanged.
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public String toString() {
    return StringDecoder.decode("")
        + dataClass
        + StringDecoder.decode("")
        + decoders
        + StringDecoder.decode("")
        + transcoder
        + "";
  }

  /**
   * The generic cast lets a checked Throwable pass through a method that declares none; the method
   * always throws, so its RuntimeException return type only lets callers write throw in front of
   * the call.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Has no methods; decodeResource only accepts the DecodeJob.DecodeCallbackImpl implementation.
   */
  public interface DecodeCallback<ResourceType> {
  }
}
