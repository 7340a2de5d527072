package com.kwad.sdk.api.model.liveModel;

// Stand-in for the Kuaishou SDK live-ad coupon info (com.kwad.sdk.api.model.liveModel.KsCouponInfo).
public class KsCouponInfo {
    public String displayBase, displayValue;
    public int displayType;
    public long endFetchTime, startFetchTime;
    public void setDisplayBase(String v) { displayBase = v; }
    public void setDisplayType(int v) { displayType = v; }
    public void setDisplayValue(String v) { displayValue = v; }
    public void setEndFetchTime(long v) { endFetchTime = v; }
    public void setStartFetchTime(long v) { startFetchTime = v; }
}
