/*
 * Adapts a BackgroundTask to Callable by returning whatever its execute() returns, so the task can
 * be submitted wherever a Callable is expected.
 */
package app.ads.core;

import java.util.concurrent.Callable;

public class DelegatingCallable implements Callable {
  public final BackgroundTask delegate;

  public DelegatingCallable(BackgroundTask delegate0) {
    this.delegate = delegate0;
  }

  @Override
  public Object call() {
    return this.delegate.execute();
  }
}
