// Stand-in for the ad download layer's request configuration holder (ad SDK download library, not on Maven Central),
// written from its caller (DownloadSdk.getDownloadListenerFor): the host's per-tag API provider, which this
// program's host doesn't give (null: the caller's default API runs).
package com.ss.android.downloadlib;

import com.ss.android.download.api.config.DownloadConfigProvider;

public class DownloadRequest {
    private static final DownloadRequest INSTANCE = new DownloadRequest();

    public static DownloadRequest getInstance() {
        return INSTANCE;
    }

    public DownloadConfigProvider getConfigProvider() {
        return null;
    }
}
