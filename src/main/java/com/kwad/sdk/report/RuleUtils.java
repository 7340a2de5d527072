/*
 * Shared helpers for the report package. They provide a single-thread executor that runs rule
 * matching off the caller's thread, a list emptiness check, quiet close and disconnect helpers,
 * log tag and message building, and the reciprocal rounding used by ReportEvent. logError and
 * logWarning have empty bodies, so calls to them do nothing.
 */
package com.kwad.sdk.report;

import app.ads.core.StringDecoder;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;

import java.io.Closeable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import com.kwad.sdk.utils.SafeTask;

public final class RuleUtils {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Single worker thread, non-daemon, named with an increasing counter.
    public static final ExecutorService executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new ThreadFactory() {
        @Override
        public final Thread newThread(Runnable runnable) {
            // threadCounter is declared after executor, but it is set before this runs, because
            // threads are created only when the first task is executed, after class
            // initialisation.
            ThreadGroup threadGroup = Thread.currentThread().getThreadGroup();
            StringBuilder builder = new StringBuilder(StringDecoder.decode(""));
            builder.append(RuleUtils.getThreadCounter().getAndIncrement());
            // A stack size of 0 lets the VM choose its default.
            Thread thread = new Thread(threadGroup, runnable, builder.toString(), 0);
            // A new thread inherits daemon status from the thread that creates it. Resetting it
            // keeps the worker non-daemon no matter which thread submitted the first task.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            return thread;
        }
    });
    public static final AtomicInteger threadCounter = new AtomicInteger(1);

    /**
     * Treats null the same as empty.
     */
    public static boolean isEmptyList(@Nullable List<?> list) {
        return list == null || list.isEmpty();
    }

    public static void logError() {
    }

    public static void logWarning() {
    }

    public static AtomicInteger getThreadCounter() {
        return threadCounter;
    }

    /**
     * Tasks wait in an unbounded queue and run one at a time on the single worker, in the order
     * they were submitted.
     */
    public static void execute(SafeTask ruleTask) {
        executor.execute(ruleTask);
    }

    /**
     * Only an HttpURLConnection is disconnected; other connection types are left alone, and
     * anything thrown is swallowed.
     */
    public static void disconnectQuietly(URLConnection connection) {
        try {
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        } catch (Throwable e) {
        }
    }

    public static void logDebugMessage(String tag, String message) {
        Log.d(buildTag(tag), formatMessage(message));
    }

    /**
     * A null argument is ignored, and failures from close are swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable unused) {
            }
        }
    }

    /**
     * Appends a space and the suffix, so "x" becomes "x ".
     */
    public static String formatMessage(String message) {
        return message + ' ' + emptySuffix();
    }

    public static String buildTag(String tag) {
        return StringDecoder.decode("") + tag;
    }

    // 1 / value, rounded half-up to a whole number.
    public static double reciprocal(double value) {
        // Both numbers go through Double.toString before BigDecimal, so their short decimal text
        // is divided rather than the exact binary value. Scale 0 with HALF_UP turns 1/0.4 = 2.5
        // into 3. value must be non-zero, because BigDecimal.divide throws ArithmeticException on
        // zero.
        return new BigDecimal(Double.toString(1.0d)).divide(new BigDecimal(Double.toString(value)), 0, RoundingMode.HALF_UP).doubleValue();
    }

    public static String emptySuffix() {
        return "";
    }
}
