// Stand-in for the Kuaishou SDK model InterstitialRealTimeInfo: the fields its JSON parser reads and writes.
package com.kwad.components.ad.interstitial.report.realtime.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class InterstitialRealTimeInfo extends ResponseModel {
    public long renderType, monitorIndex;
    public String materialUrl;
}
