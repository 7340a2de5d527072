/*
 * Runnable that logs a message and then starts the thread held by the given StartupTask.
 */
package app.ads.core;

public final class DelayedStartRunnable implements Runnable {
  public final StartupTask task;

  @Override
  public final void run() {
    AppDebugLog.log(StringDecoder.decode(""));
    task.thread.start();
  }

  public DelayedStartRunnable(StartupTask task) {
    this.task = task;
  }
}
