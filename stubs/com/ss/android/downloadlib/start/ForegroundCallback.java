// Stand-in for the ad download layer's foreground-check callback (ad SDK download library, not on Maven Central).
package com.ss.android.downloadlib.start;

public interface ForegroundCallback {
    void onResult(boolean needNotify);
}
