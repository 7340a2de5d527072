// Stand-in for the Kuaishou SDK's ad-log reporter (its log service can't be had): builds the ad log of an action
// on an ad (the caller's log info, or a new one) and writes it to the log.
package com.kwad.sdk.core.adlog;

import com.kwad.sdk.core.adlog.builder.AdLogInfo;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.response.model.AdTemplate;

public class AdLogReporter2 {
    private static final int ACTION_OPEN_SUCCESS = 1;
    private static final int ACTION_OPEN_FAILURE = 2;

    public static AdLogInfo reportEvent(AdTemplate adTemplate, int actionType, AdLogInfo info) {
        AdLogInfo log = info != null ? info : AdLogInfo.create();
        log.adTemplate = adTemplate;
        log.actionType = actionType;
        log.logTime = System.currentTimeMillis();
        Logger.d("AdLogReporter2", String.valueOf(log.toJson()));
        return log;
    }

    public static AdLogInfo reportOpenSuccess(AdTemplate adTemplate, String url, int source, AdLogInfo info) {
        return reportOpen(adTemplate, url, source, info, ACTION_OPEN_SUCCESS);
    }

    public static AdLogInfo reportOpenFailure(AdTemplate adTemplate, String url, int source, AdLogInfo info) {
        return reportOpen(adTemplate, url, source, info, ACTION_OPEN_FAILURE);
    }

    private static AdLogInfo reportOpen(AdTemplate adTemplate, String url, int source, AdLogInfo info, int status) {
        AdLogInfo log = info != null ? info : AdLogInfo.create();
        log.sourceUrl = url;
        log.sourceType = source;
        log.sourceStatus = status;
        return reportEvent(adTemplate, log.actionType, log);
    }
}
