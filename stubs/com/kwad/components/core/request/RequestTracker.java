// Stand-in for the Kuaishou SDK's per-request timing tracker: records when the cache strategy was chosen.
package com.kwad.components.core.request;

import android.os.SystemClock;

public class RequestTracker {
    public final long startTime = SystemClock.elapsedRealtime();
    public long strategySelectedTime = -1;

    public void onStrategySelected() {
        strategySelectedTime = SystemClock.elapsedRealtime();
    }
}
