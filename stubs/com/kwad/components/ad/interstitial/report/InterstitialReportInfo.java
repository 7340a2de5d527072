// Stand-in for the Kuaishou SDK model InterstitialReportInfo: the fields its JSON parser reads and writes.
package com.kwad.components.ad.interstitial.report;

import com.kwad.sdk.core.response.base.ResponseModel;

public class InterstitialReportInfo extends ResponseModel {
    public int status, type, renderType, expectedRenderType, materialType, downloadType;
    public long loadDataTime, renderDuration, downloadDuration, downloadSize, creativeId, videoDuration,
            playStartedDuration, actionType, callbackType, clickSceneType, itemClickType;
    public String videoUrl, abParams;
    public double visiblePercent;
}
