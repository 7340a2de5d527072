// Stand-in for the ad download layer's guarded call helper (ad SDK download library, not on Maven Central), written
// from its callers: runs the action at once on the calling thread; a throwable is reported to the exception monitor
// instead of reaching the caller (run then answers null).
package com.ss.android.downloadlib.exception;

import com.ss.android.downloadlib.addownload.AdGlobals;

public class ActionRunner {
    public interface Action<T> {
        T call();
    }

    public static <T> T run(Action<T> action) {
        try {
            return action.call();
        } catch (Throwable e) {
            AdGlobals.getExceptionMonitor().reportException(e, ActionRunner.class.getSimpleName());
            return null;
        }
    }

    public static void execute(Runnable runnable) {
        try {
            runnable.run();
        } catch (Throwable e) {
            AdGlobals.getExceptionMonitor().reportException(e, ActionRunner.class.getSimpleName());
        }
    }
}
