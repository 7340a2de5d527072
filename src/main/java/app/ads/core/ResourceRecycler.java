/*
 * Tracks in-use resources through weak references keyed by Key, so an inner resource can still be
 * handed back after its EngineResource wrapper is garbage collected. activate registers references
 * on one ReferenceQueue and, on first use, starts a cleanup thread running QueueWorker.
 * mainHandler passes messages with what 1 to cleanupReference on the main looper. cleanupReference
 * removes the entry and, for cacheable references that kept their inner resource, gives the
 * listener a new EngineResource through onResourceReleased.
 */
package app.ads.core;

import com.bumptech.glide.load.engine.Resource;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Tracks active resources through weak references; cleared references are handed back to the
 * resource listener.
 */
public final class ResourceRecycler {

  /**
   * When false, references keep no strong pointer to the inner resource, so nothing is reported to
   * the listener after collection.
   */
  public final boolean isRetentionAllowed;
  @VisibleForTesting
  public final Map<Key, ResourceWeakReference> activeResources;
  public EngineResource.ResourceListener listener;
  @Nullable
  public ReferenceQueue<EngineResource<?>> queue;
  @Nullable
  public Thread cleanupThread;

  public final Handler mainHandler = new Handler(Looper.getMainLooper(),
      new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
          if (msg.what == 1) {
            cleanupReference((ResourceWeakReference) msg.obj);
            return true;
          }

          // Returning false leaves other message codes unhandled by this callback.
          return false;
        }
      });

  public ResourceRecycler(boolean isActiveResourceRetentionAllowed) {
    activeResources = new HashMap();
    this.isRetentionAllowed = isActiveResourceRetentionAllowed;
  }

  public void activate(Key key, EngineResource<?> resource) {
    // The queue and cleanup thread are created lazily, on the first activation only.
    if (queue == null) {
      queue = new ReferenceQueue();
      QueueWorker runnable = new QueueWorker(this);
      String s = StringDecoder.decode("");
      cleanupThread = new Thread(runnable, s);
      cleanupThread.start();
    }

    ReferenceQueue referenceQueue = queue;
    boolean b = isRetentionAllowed;
    ResourceWeakReference activeRef =
        new ResourceWeakReference(key, resource, referenceQueue, b);

    // An earlier reference for the same key has its resource dropped and is cleared, so it can no
    // longer report a release.
    ResourceWeakReference removed = activeResources.put(key, activeRef);
    if (removed != null) {
      removed.resource = null;
      removed.clear();
    }
  }

  public void cleanupReference(@NonNull ResourceWeakReference ref) {
    // Asserts the main thread, which is where mainHandler delivers these calls.
    BitmapUtils.assertMainThread();
    activeResources.remove(ref.key);
    if (ref.isCacheable) {
      Resource<?> resource = ref.resource;
      if (resource != null) {
        EngineResource.ResourceListener resourceListener = listener;
        // A new wrapper is built around the retained inner resource because the original
        // EngineResource has already been collected.
        EngineResource<?> result =
            new EngineResource<>(resource, true, false);
        Key refKey = ref.key;
        result.key = refKey;
        result.listener = resourceListener;
        resourceListener.onResourceReleased(refKey, result);
      }
    }
  }

  @VisibleForTesting
  public static final class ResourceWeakReference extends WeakReference<EngineResource<?>> {
    public final Key key;
    public final boolean isCacheable;

    @Nullable public Resource<?> resource;

    public ResourceWeakReference(
        @NonNull Key key,
        @NonNull EngineResource<?> referent,
        @NonNull ReferenceQueue<? super EngineResource<?>> queue, boolean isActiveResourceRetentionAllowed) {
      super(referent, queue);
      this.key = AdUtils.requireNotNull(key);
      // The inner resource is held strongly only when the referent is cacheable and retention is
      // allowed; otherwise the field stays null.
      this.resource =
          referent.isCacheable && isActiveResourceRetentionAllowed
              ? (Resource<?>) AdUtils.requireNotNull(referent.resource)
              : null;
      this.isCacheable = referent.isCacheable;
    }
  }
}
