// Stand-in for the Kuaishou SDK's ad-log parameters: what an AdLogBuilder sets for one ad log.
package com.kwad.sdk.core.adlog.builder;

import com.kwad.sdk.core.adlog.AdLogReporter;
import com.kwad.sdk.utils.NetworkUtils;

public class AdLogParams {
    public long timestamp;
    public AdLogReporter.ReportCallback callback;
    public int pageType, pageSource, actionType, downloadSource, sceneType, entryType, positionType, locationType,
            renderType, feedType, logLevel, networkType, errorCode, retryCount, statusCode;
    public String pageName, pageUrl, referrer, extraInfo, size;
    public NetworkUtils.NetworkState networkState;
    public double ratio;

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }
}
