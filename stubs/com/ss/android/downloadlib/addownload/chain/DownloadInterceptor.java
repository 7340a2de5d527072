// Stand-in for the ad download layer's interceptor type (DownloadHandlerChain2's members), written from its callers:
// true means the interceptor took the click over.
package com.ss.android.downloadlib.addownload.chain;

import com.ss.android.downloadad.api.info.AdDownloadInfo;

public interface DownloadInterceptor {
    boolean intercept(AdDownloadInfo adDownloadInfo, int status, DownloadCallback callback);
}
