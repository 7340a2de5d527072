// Stand-in for the Kuaishou SDK model SplashMonitorInfo: the fields its JSON parser reads and writes.
package com.kwad.components.ad.splashscreen.monitor;

import com.kwad.sdk.core.response.base.ResponseModel;

import java.util.List;

public class SplashMonitorInfo extends ResponseModel {
    public int status, type, checkStatus, count, materialType, totalCount, viewSource, soSource, offlineSource,
            templateVersionCode, actionType, callbackType;
    public String preloadId, url, interactiveStyle, interactivityDefaultStyle, templateId;
    public long loadDataTime, beforeLoadDataTime, checkDataTime, loadAndCheckDataTime, costTime, cacheValidTime,
            size, creativeId, posId, showEndTime, tkDefaultTimeout, soLoadTime, offlineLoadTime, tkFileLoadTime,
            tkInitTime, tkRenderTime, nativeLoadTime, webLoadTime, tkTotalTime, tkRenderType, loadProcessType;
    public List<String> ids, creativeIds, preloadIds;
    public List<Integer> elementTypes;
    public boolean isRotateComposeTimeout, isWebTimeout;
}
