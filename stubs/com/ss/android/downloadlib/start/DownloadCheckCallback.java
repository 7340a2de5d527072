// Stand-in for the ad download layer's install-flow check callback (ad SDK download library, not on Maven Central).
package com.ss.android.downloadlib.start;

public interface DownloadCheckCallback {
    void onCheckResult(boolean isValid);
}
