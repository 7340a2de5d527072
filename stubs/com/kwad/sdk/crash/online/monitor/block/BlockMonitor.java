// Stand-in for the Kuaishou SDK's main-thread block monitor: a watchdog thread posts a tick to the main looper
// each loop; when the tick waits longer than the threshold it records a BlockEvent with the main thread's stack
// and writes it to the log, up to the config's maxCount events.
package com.kwad.sdk.crash.online.monitor.block;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.kwad.sdk.crash.online.monitor.config.MonitorConfig;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Only the first start with a non-null config launches the daemon watchdog. On a missed 500 ms
 * tick it samples the main stack, then waits for the tick so the duration covers the whole block;
 * each loop sleeps one second.
 */
public final class BlockMonitor {
    private static final long LOOP_INTERVAL_MS = 1000;
    private static final long BLOCK_THRESHOLD_MS = 500;
    private static Thread watchdog;

    public static synchronized void start(final MonitorConfig config) {
        if (watchdog != null || config == null) {
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        watchdog = new Thread(new Runnable() {
            @Override
            public void run() {
                int recorded = 0;
                while (recorded < config.maxCount) {
                    final CountDownLatch tick = new CountDownLatch(1);
                    long start = System.currentTimeMillis();
                    main.post(tick::countDown);
                    try {
                        if (!tick.await(BLOCK_THRESHOLD_MS, TimeUnit.MILLISECONDS)) {
                            BlockEvent event = new BlockEvent();
                            event.blockTimeThreshold = BLOCK_THRESHOLD_MS;
                            event.blockLoopInterval = LOOP_INTERVAL_MS;
                            BlockEvent.StackTraceItem item = new BlockEvent.StackTraceItem();
                            StringBuilder trace = new StringBuilder();
                            for (StackTraceElement e : Looper.getMainLooper().getThread().getStackTrace()) {
                                trace.append(e).append('\n');
                            }
                            item.stackTrace = trace.toString();
                            item.startTime = start;
                            item.isBlock = true;
                            tick.await();
                            event.blockDuration = item.duration = System.currentTimeMillis() - start;
                            event.stackTraceSample = Collections.singletonList(item);
                            Log.w("BlockMonitor", event.toJson().toString());
                            recorded++;
                        }
                        Thread.sleep(LOOP_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "BlockMonitor");
        watchdog.setDaemon(true);
        watchdog.start();
    }
}
