// Stand-in for the host's download event sink that AdGlobals hands out, written from its callers.
package com.ss.android.download.api.config;

import com.ss.android.download.api.model.DownloadEventModel;

public interface DownloadEventLogger {
    void onEvent(DownloadEventModel event);
    void onPrimaryEvent(DownloadEventModel event);
}
