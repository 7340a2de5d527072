// Stand-in for the ad download layer's chain callback, written from its callers: the chain and its interceptors
// hand the ad back through it when the click may go on (AdDownloadHandler implements it).
package com.ss.android.downloadlib.addownload.chain;

import com.ss.android.downloadad.api.info.AdDownloadInfo;

public interface DownloadCallback {
    void onHandled(AdDownloadInfo info);
}
