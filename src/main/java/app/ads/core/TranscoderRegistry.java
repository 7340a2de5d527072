/*
 * Chooses a ResourceTranscoder to convert a resource class into a requested class. When the target
 * is already a supertype of the source, PassThroughTranscoder.INSTANCE is used. Otherwise the
 * first registered entry that handles the pair wins, in registration order, and no match throws
 * IllegalArgumentException. Every public method synchronizes on the registry.
 */
package app.ads.core;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class TranscoderRegistry {

  public final List<TranscoderEntry<?, ?>> transcoders = new ArrayList<>();

  @SuppressWarnings("unchecked")
  @NonNull
  public synchronized <Z, R> ResourceTranscoder<Z, R> getTranscoder(
      @NonNull Class<Z> dataClass, @NonNull Class<R> transcodeClass) {
    // For example, a Bitmap requested as Object needs no conversion, so the pass-through is
    // returned.
    if (transcodeClass.isAssignableFrom(dataClass)) {
      return (ResourceTranscoder<Z, R>) PassThroughTranscoder.INSTANCE;
    }

    // Registration order decides among several matching entries; a later match is never reached
    // for that pair.
    for (TranscoderEntry<?, ?> entry : transcoders) {
      if (entry.handles(dataClass, transcodeClass)) {
        return (ResourceTranscoder<Z, R>) entry.transcoder;
      }
    }

    throw new IllegalArgumentException(
        StringDecoder.decode("") + dataClass + StringDecoder.decode("") + transcodeClass);
  }

  @SuppressWarnings("unchecked")
  public synchronized <Z, R> void register(
      @NonNull Class<Z> dataClass,
      @NonNull Class<R> transcodeClass,
      @NonNull ResourceTranscoder<Z, R> transcoder) {
    transcoders.add(
        new TranscoderEntry<>(dataClass, transcodeClass, transcoder));
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public synchronized <Z, R> List<Class<R>> getTranscodeClasses(
      @NonNull Class<Z> dataClass, @NonNull Class<R> registeredTranscodeClass) {
    List<Class<R>> result = new ArrayList<>();

    if (registeredTranscodeClass.isAssignableFrom(dataClass)) {
      result.add(registeredTranscodeClass);
      return result;
    }

    // registeredTranscodeClass is added once per matching entry, and the list stays empty when
    // nothing matches.
    for (TranscoderEntry<?, ?> entry : transcoders) {
      if (entry.handles(dataClass, registeredTranscodeClass)) {
        result.add(registeredTranscodeClass);
      }
    }
    return result;
  }

  public static final class TranscoderEntry<Z, R> {
    public final Class<Z> dataClass;
    public final Class<R> transcodedClass;
    public final ResourceTranscoder<Z, R> transcoder;

    @SuppressWarnings("unchecked")
    public TranscoderEntry(@NonNull Class<Z> dataClass, @NonNull Class<R> transcodeClass,
        @NonNull ResourceTranscoder<Z, R> transcoder) {
      this.dataClass = dataClass;
      this.transcodedClass = transcodeClass;
      this.transcoder = transcoder;
    }

    public boolean handles(@NonNull Class<?> dataClass, @NonNull Class<?> registeredTranscodeClass) {
      // The entry accepts the given data class or a subclass of it, and its output is the
      // requested class or a subclass of it.
      return this.dataClass.isAssignableFrom(dataClass) && registeredTranscodeClass
          .isAssignableFrom(transcodedClass);
    }
  }

}
