/*
 * Lets a LifecycleListener register for, and later unregister from, a lifecycle's start, stop and
 * destroy events.
 */
package app.ads.core;

import androidx.annotation.NonNull;

public interface RequestLifecycle {

  void addCallback(@NonNull LifecycleListener cb);

  void removeCallback(@NonNull LifecycleListener cb);
}
