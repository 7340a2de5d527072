package app.ads.core;

import androidx.annotation.NonNull;

/**
 * A lifecycle implementation that starts every added callback right away.
 */
public class StartingLifecycleListener implements RequestLifecycle {

  @Override
  public void addCallback(@NonNull LifecycleListener cb) {
    cb.onStart();
  }

  @Override
  public void removeCallback(@NonNull LifecycleListener cb) {
    // We don't ever stop.
  }
}
