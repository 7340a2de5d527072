/*
 * Static trace counters that only act when tracingEnabled is set. countEvent adds to pendingCount,
 * and takePendingCredit spends one pending count before it touches errorCount.
 */
package app.ads.core;

import androidx.annotation.RestrictTo;

/**
 * 追踪计数辅助。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DebugCounter {
    /**
     * 保存 boolean loggingEnabled 状态位。
     */
    public static boolean loggingEnabled = false;
    /**
     * 保存 boolean tracingEnabled 状态位。
     */
    public static boolean tracingEnabled = false;

    /**
     * 当前计数深度。
     */
    public static int errorCount = 0;

    /**
     * 超出上限后累计的次数。
     */
    public static int pendingCount = 0;

    static {
        StringDecoder.decrypt(
                "");
    }

    /**
     * 记录一次事件：参数 {@code event}。
     */
    public static void countEvent(final String event) {
        if (!tracingEnabled) {
            return;
        }
        // Counting goes on only while errorCount is exactly 20; at any other depth this throws,
        // because throw null raises a NullPointerException.
        if (errorCount != 20) {
            throw null;
        }
        pendingCount++;
    }

    /**
     * 先抵扣累计的次数，否则递减计数深度。
     */
    public static float takePendingCredit(final String event) {
        int pending = pendingCount;
        // A pending count is used up first. With pendingCount 2 the call leaves 1 and returns 0
        // without checking tracing.
        if (pending > 0) {
            pending--;
            pendingCount = pending;
            return 0.0F;
        }
        if (!tracingEnabled) {
            return 0.0F;
        }
        // Otherwise errorCount drops by one. At -1 this throws IllegalStateException, and any
        // other value also throws.
        if (--errorCount == -1) {
            throw new IllegalStateException(StringDecoder.decrypt(""));
        }
        throw null;
    }
}
