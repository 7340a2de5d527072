package app.ads.core;

import android.annotation.TargetApi;
import android.os.SystemClock;

/**
 * A utility class for obtaining and comparing monotonic timestamps.
 */
public final class ElapsedTimeUtils {

  public static final double NANOS_TO_MILLIS = 1d / Math.pow(10, 6);

  /**
   * Returns milliseconds elapsed since given {@link Long} time.
   *
   * @param startTime The {@link Long} to compare with current time
   */
  public static double elapsedMillis(long startTime) {
    final long endTime = nowNanos();
    return NANOS_TO_MILLIS * (endTime - startTime);
  }

  /** Returns the current time in nanoseconds since boot, including time spent in sleep. */
  @TargetApi(17)
  public static long nowNanos() {
      return SystemClock.elapsedRealtimeNanos();
  }
}
