// Stand-in for the Kuaishou SDK model AdLogInfo: the fields its JSON parser reads and writes.
package com.kwad.sdk.core.adlog.builder;

import com.kwad.sdk.core.adlog.AdLogReporter;
import com.kwad.sdk.core.response.base.ResponseModel;
import com.kwad.sdk.core.response.model.AdTemplate;

import org.json.JSONObject;

public class AdLogInfo extends ResponseModel {
    public AdTemplate adTemplate;
    public JSONObject extraJson;
    public int actionType, pageType, pageSource, pageStyle, position, landingType, clickType, sceneType, adnType, adnSlot,
            sourceType, sourceId, sourceStatus, downloadSource, downloadType, installState, appState, appVersionCode,
            appType, progress, retryCount, downloadStatus, errorCode, logType, networkType, screenWidth, duration,
            reportCount, reportStatus, adxResult, costPrice, bidPrice, priority, sampleRate;
    public String sceneTag, adnName, sourceName, sourceUrl, downloadUrl, packageName, appVersion, appSign, traceId,
            extraInfo;
    public long sceneId, taskId, appSize, timestamp, startTime, logTime;
    public AdLogReporter.AdLogDetail detail;
    public double scale;
    public int reportFlag;

    public static AdLogInfo create() {
        return new AdLogInfo();
    }

    public AdLogInfo setScene(int scene) {
        this.sceneType = scene;
        return this;
    }

    public AdLogInfo setReportFlag(int reportFlag) {
        this.reportFlag = reportFlag;
        return this;
    }
}
