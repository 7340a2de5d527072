/*
 * Setters only store the string fields, and there are no getters.
 */
package com.kwad.sdk.api.model.liveModel;

// Stand-in for the Kuaishou SDK live-ad coupon info (com.kwad.sdk.api.model.liveModel.KsCouponInfo).
public class KsCouponInfo {
    public String displayBase, displayValue, displayType, endFetchTime, startFetchTime;
    public void setDisplayBase(String v) { displayBase = v; }
    public void setDisplayType(String v) { displayType = v; }
    public void setDisplayValue(String v) { displayValue = v; }
    public void setEndFetchTime(String v) { endFetchTime = v; }
    public void setStartFetchTime(String v) { startFetchTime = v; }
}
