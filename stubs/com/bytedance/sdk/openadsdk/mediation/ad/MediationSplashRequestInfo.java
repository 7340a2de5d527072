package com.bytedance.sdk.openadsdk.mediation.ad;

// Stand-in for the GroMore splash fallback request info (com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo).
public abstract class MediationSplashRequestInfo {
    public final String adnName, adnSlotId, appId, appKey;
    public MediationSplashRequestInfo(String adnName, String adnSlotId, String appId, String appKey) {
        this.adnName = adnName; this.adnSlotId = adnSlotId; this.appId = appId; this.appKey = appKey;
    }
}
