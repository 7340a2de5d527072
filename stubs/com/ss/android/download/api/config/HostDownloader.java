// Stand-in for the host's market-download depend of the ad download layer (ad SDK download library, not on Maven
// Central), written from its callers: after a market jump the layer hands the ad to the host to go on with it.
package com.ss.android.download.api.config;

import android.content.Context;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;

public interface HostDownloader {
    void startDownload(Context context, DownloadModel model, DownloadController controller, DownloadEventConfig eventConfig, String packageName, String event);
}
