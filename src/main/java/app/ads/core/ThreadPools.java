/*
 * Thread-pool sizing and executors for background work and for posting to the main thread.
 */
package app.ads.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPools {
  public static final ThreadPools INSTANCE = new ThreadPools();

  public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
  /**
   * Core size is CPU count plus one and max is twice that count plus one, for example 4 CPUs gives
   * 5 core and 9 max threads.
   */
  public static final int CORE_POOL_SIZE = CPU_COUNT + 1;
  public static final int MAX_POOL_SIZE = 2 * CPU_COUNT + 1;
  public final Executor mainThreadExecutor = new MainThreadExecutor();

  public static ExecutorService newBackgroundExecutor() {
    // With an unbounded LinkedBlockingQueue the executor never starts more than the core number of
    // threads; extra tasks wait in the queue.
    ThreadPoolExecutor executor =
        new ThreadPoolExecutor(
            CORE_POOL_SIZE,
            MAX_POOL_SIZE,
            /* keepAliveTime= */ 1L,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());
    // Core threads also stop after the 1-second keep-alive, so an idle pool holds no threads.
    executor.allowCoreThreadTimeOut(true);
    return executor;
  }

  public static class MainThreadExecutor implements Executor {

    @Override
    public void execute(Runnable command) {
      // A new main-looper Handler is made for each command, and posting runs the command later on
      // the main thread, even when execute is called from that thread.
      Handler handler = new Handler(Looper.getMainLooper());
      handler.post(command);
    }
  }
}
