// Stand-in for the app downloader's host helper callback (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.appdownloader.callback;

public interface HelperCallback {
    boolean isAutoRetryEnabled();
}
