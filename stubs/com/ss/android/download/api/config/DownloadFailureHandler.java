// Stand-in for the host's hook on failed ad downloads (ad SDK download library, not on Maven Central), written from its
// callers: told the ad id of a download that failed, and asked whether the library's own failure toast is left out.
package com.ss.android.download.api.config;

public interface DownloadFailureHandler {
    void onDownloadFailed(long adId);

    boolean shouldSuppressToast();
}
