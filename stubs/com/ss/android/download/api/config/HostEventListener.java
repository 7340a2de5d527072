// Stand-in for the host's download-event depend of the ad download layer (ad SDK download library, not on Maven
// Central), written from its callers: the layer tells the host about an event of the given type.
package com.ss.android.download.api.config;

import android.content.Context;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;

public interface HostEventListener {
    void onEvent(Context context, DownloadModel model, DownloadController controller, DownloadEventConfig eventConfig, String packageName, int type);
}
