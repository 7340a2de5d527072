// Stand-in for the host's per-tag download API provider (ad SDK download library, not on Maven Central), written
// from its caller (downloadlib.DownloadSdk.getDownloadListenerFor): says whether it serves an event tag and gives its API.
package com.ss.android.download.api.config;

import com.ss.android.download.api.DownloadApi;

public interface DownloadConfigProvider {
    boolean isSupported(String eventTag);

    DownloadApi getDownloadApi(String eventTag);
}
