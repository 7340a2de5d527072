package com.bytedance.sdk.openadsdk.mediation.bridge;

// Stand-in for the GroMore custom-adapter loader base (com.bytedance.sdk.openadsdk.mediation.bridge.MediationAdLoaderImpl): records what the adapter reports.
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import java.util.List;

public class MediationAdLoaderImpl {
    public List<Bridge> loadedAds;
    public int errorCode;
    public String errorMsg;
    public String adnId = "";
    public String adm;
    public int biddingType;
    /**
     * The notify methods only record their arguments in these fields; the SDK's loader passes
     * results on to the mediation layer.
     */
    public void notifyAdSuccess(List<Bridge> ads) { loadedAds = ads; }
    public Object loadedAd;
    public void notifyAdSuccess(Object ad, Bridge gmAd) { loadedAd = ad; loadedAds = java.util.Collections.singletonList(gmAd); }
    public void notifyAdFailed(int code, String msg) { errorCode = code; errorMsg = msg; }
    public Bridge getGMBridge() {
        return new Bridge() {
            public <T> T call(int code, ValueSet valueSet, Class<T> type) { return null; }
            public ValueSet values() { return null; }
        };
    }
    public String getAdnId() { return adnId; }
    public String getAdm() { return adm; }
    public int getBiddingType() { return biddingType; }
    public boolean isClientBidding() { return biddingType == 1; }
    public boolean isMultiBidding() { return biddingType == 3; }
    public boolean isServerBidding() { return biddingType == 2; }
}
