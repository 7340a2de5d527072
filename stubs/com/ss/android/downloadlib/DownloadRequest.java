// Stand-in for the ad download layer's request configuration holder (ad SDK download library, not on Maven Central),
// written from its caller (DownloadSdk.getDownloadListenerFor): holds the host's per-tag API provider.
package com.ss.android.downloadlib;

import com.ss.android.download.api.config.DownloadConfigProvider;

public class DownloadRequest {
    private static final DownloadRequest INSTANCE = new DownloadRequest();
    private volatile DownloadConfigProvider configProvider;

    public static DownloadRequest getInstance() {
        return INSTANCE;
    }

    public DownloadConfigProvider getConfigProvider() {
        return configProvider;
    }

    public void setConfigProvider(DownloadConfigProvider provider) {
        configProvider = provider;
    }
}
