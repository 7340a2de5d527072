// Stand-in for the Kuaishou SDK class AdLogReporter: the JSON models nested in it, and the callback that reports
// an ad's track log (its log service can't be had: the caller fills in the track log, which is written to the log).
package com.kwad.sdk.core.adlog;

import app.ads.core.ResultCallback;

import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.response.base.ResponseModel;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.track.AdTrackLog;

public class AdLogReporter {
    public static class AdLogDetail extends ResponseModel {
        public String templateId, templateName;
        public int actionType, elementType, position, pageType, pageState, duration;
    }

    public static class ReportCallback {
        public void report(AdTemplate adTemplate, String url, String detail, ResultCallback<AdTrackLog> adDetailLog) {
            AdTrackLog log = new AdTrackLog();
            if (adDetailLog != null) {
                adDetailLog.onResult(log);
            }
            Logger.d("AdLogReporter", url + ' ' + detail + ' ' + log.toJson());
        }
    }
}
