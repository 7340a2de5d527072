/*
 * Keeps ResourceDecoders grouped in named buckets and answers which decoders, or which resource
 * classes, can turn a given data class into a requested resource class. Results follow bucket
 * priority order, then insertion order within each bucket. append creates a bucket on demand at
 * the end of the priority list. setBucketPriorityList reorders the buckets and keeps unlisted old
 * ones after the listed ones. Every public method synchronizes on the registry.
 */
package app.ads.core;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResourceDecoderRegistry {

  /**
   * Lookup order; a bucket may be listed here before any decoder has been added to it.
   */
  public final List<String> bucketPriorityList = new ArrayList<String>();
  public final Map<String, List<DecoderEntry<?, ?>>> decoders =
      new HashMap<String, List<DecoderEntry<?, ?>>>();

  @SuppressWarnings("unchecked")
  @NonNull
  public synchronized <T, R> List<ResourceDecoder<T, R>> getDecoders(
      @NonNull Class<T> dataClass, @NonNull Class<R> resourceClass) {
    List<ResourceDecoder<T, R>> result = new ArrayList<ResourceDecoder<T, R>>();
    for (String bucket : bucketPriorityList) {
      List<DecoderEntry<?, ?>> entries = decoders.get(bucket);
      // Buckets named only through setBucketPriorityList have no entry list yet, so they are
      // skipped.
      if (entries == null) {
        continue;
      }
      for (DecoderEntry<?, ?> entry : entries) {
        if (entry.handles(dataClass, resourceClass)) {
          // The unchecked cast relies on handles having matched the entry's types against the
          // request.
          result.add((ResourceDecoder<T, R>) entry.decoder);
        }
      }
    }

    return result;
  }

  @NonNull
  public final synchronized List<DecoderEntry<?, ?>> getOrCreateBucket(@NonNull String bucket) {
    // The contains check stops a bucket from being listed twice, which would return its decoders
    // twice.
    if (!bucketPriorityList.contains(bucket)) {
      bucketPriorityList.add(bucket);
    }
    List<DecoderEntry<?, ?>> entries = decoders.get(bucket);
    if (entries == null) {
      entries = new ArrayList<DecoderEntry<?, ?>>();
      decoders.put(bucket, entries);
    }
    return entries;
  }

  public synchronized <T, R> void append(@NonNull String bucket,
                                         @NonNull ResourceDecoder<T, R> decoder,
                                         @NonNull Class<T> dataClass,
                                         @NonNull Class<R> resourceClass) {
    List<DecoderEntry<?, ?>> decoderList = getOrCreateBucket(bucket);
    decoderList.add(new DecoderEntry<>(dataClass, resourceClass, decoder));
  }

  public synchronized void setBucketPriorityList(@NonNull List<String> buckets) {
    // Example: a previous order of [a, b, c] with buckets [c, x] becomes [c, x, a, b].
    List<String> previousBuckets = new ArrayList<String>(bucketPriorityList);
    bucketPriorityList.clear();
    bucketPriorityList.addAll(buckets);

    for (String bucket : previousBuckets) {
      if (!buckets.contains(bucket)) {
        bucketPriorityList.add(bucket);
      }
    }
  }

  @NonNull
  public synchronized <T, R> List<Class<R>> getResourceClasses(
      @NonNull Class<T> dataClass, @NonNull Class<R> resourceClass) {
    List<Class<R>> result = new ArrayList<Class<R>>();

    for (String bucket : bucketPriorityList) {
      List<DecoderEntry<?, ?>> entries = decoders.get(bucket);
      if (entries == null) {
        continue;
      }
      for (DecoderEntry<?, ?> entry : entries) {
        if (entry.handles(dataClass, resourceClass)) {
          // Duplicates are dropped, so decoders in different buckets that produce the same class
          // contribute it once.
          if (!result.contains((Class<R>) entry.resourceClass)) {
            result.add((Class<R>) entry.resourceClass);
          }
        }
      }
    }

    return result;
  }

  public static class DecoderEntry<T, R> {
    public final Class<T> dataClass;
    public final Class<R> resourceClass;
    public final ResourceDecoder<T, R> decoder;

    public DecoderEntry(@NonNull Class<T> dataClass, @NonNull Class<R> resourceClass,
        ResourceDecoder<T, R> decoder) {
      this.dataClass = dataClass;
      this.resourceClass = resourceClass;
      this.decoder = decoder;
    }

    public boolean handles(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass) {
      // Matches when the entry accepts the given data class or one of its supertypes, and outputs
      // the requested class or a subtype of it. For example, an InputStream-to-Bitmap entry
      // handles a request for FileInputStream to Object.
      return this.dataClass.isAssignableFrom(dataClass) && resourceClass
          .isAssignableFrom(this.resourceClass);
    }
  }
}
