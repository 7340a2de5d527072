/*
 * Sends start, stop and destroy events to registered lifecycle listeners and remembers the latest
 * state, so a listener added late is brought up to date at once. Listeners are held as weak keys,
 * so one that is no longer referenced elsewhere drops out without a call to removeCallback.
 */
package app.ads.core;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class LifecycleListenerSet implements RequestLifecycle {
  /**
   * Membership follows the listeners' equals and hashCode, and an entry disappears once its
   * listener is garbage-collected.
   */
  public final Set<LifecycleListener> lifecycleListeners =
      Collections.newSetFromMap(new WeakHashMap<LifecycleListener, Boolean>());
  public boolean started;
  public boolean destroyed;

  public void start() {
    started = true;
    // The loop runs over the result of BitmapUtils.getSnapshot rather than over the live set.
    for (LifecycleListener lifecycleListener : BitmapUtils.getSnapshot(
        lifecycleListeners)) {
      lifecycleListener.onStart();
    }
  }

  public void stop() {
    started = false;
    for (LifecycleListener lifecycleListener : BitmapUtils.getSnapshot(
        lifecycleListeners)) {
      lifecycleListener.onStop();
    }
  }

  public void destroy() {
    // No shown code ever clears destroyed, so from here on any newly added callback receives only
    // onDestroy, even if start() is called later.
    destroyed = true;
    for (LifecycleListener lifecycleListener : BitmapUtils.getSnapshot(
        lifecycleListeners)) {
      lifecycleListener.onDestroy();
    }
  }

  @Override
  public void addCallback(@NonNull LifecycleListener callback) {
    lifecycleListeners.add(callback);

    // The current state is replayed to the new callback once, and destroyed takes priority over
    // started. A fresh set with neither flag sends onStop, and re-adding a listener that is
    // already present replays the state again.
    if (destroyed) {
      callback.onDestroy();
    } else if (started) {
      callback.onStart();
    } else {
      callback.onStop();
    }
  }

  @Override
  public void removeCallback(@NonNull LifecycleListener callback) {
    lifecycleListeners.remove(callback);
  }
}
