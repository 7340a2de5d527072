// Stand-in for the Kuaishou SDK's lifecycle record: made when the SDK starts, it keeps that start time.
package com.kwad.sdk;

import android.os.SystemClock;

public final class SdkLifecycle {
    private static final SdkLifecycle INSTANCE = new SdkLifecycle();
    private final long initStartTime = SystemClock.elapsedRealtime();

    public static SdkLifecycle getInstance() {
        return INSTANCE;
    }

    public long getInitStartTime() {
        return initStartTime;
    }
}
