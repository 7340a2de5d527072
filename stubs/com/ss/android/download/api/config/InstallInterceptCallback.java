// Stand-in for the host's install hook (ad SDK download library, not on Maven Central), written from its caller
// (downloadlib.listener.DownloadActionListener): asked before an install whether the host stops it.
package com.ss.android.download.api.config;

public interface InstallInterceptCallback {
    boolean onResult(boolean installNow);
}
