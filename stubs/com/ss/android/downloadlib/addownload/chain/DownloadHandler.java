// Stand-in for the ad download layer's chain handler type (DownloadHandlerChain's members), written from its callers:
// true means the handler took the click over.
package com.ss.android.downloadlib.addownload.chain;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.install.CancelListener;

public interface DownloadHandler {
    boolean handle(AdDownloadInfo adDownloadInfo, int status, DownloadCallback callback, CancelListener listener);
}
