// Stand-in for the Kuaishou SDK's guarded Runnable: runs doTask and keeps what it throws from the thread.
package com.kwad.sdk.utils;

import com.kwad.sdk.core.log.Logger;

public abstract class SafeTask implements Runnable {
    public abstract void doTask();

    @Override
    public final void run() {
        try {
            doTask();
        } catch (Throwable t) {
            Logger.printStackTraceOnly(t);
        }
    }
}
