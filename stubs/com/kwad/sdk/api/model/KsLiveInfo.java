/*
 * roiType is stored with no getter, and the base info and both lists are fixed, initially empty
 * objects that callers fill in.
 */
package com.kwad.sdk.api.model;

// Stand-in for the Kuaishou SDK live-ad info model (com.kwad.sdk.api.model.KsLiveInfo).
import com.kwad.sdk.api.model.liveModel.KsCouponInfo;
import com.kwad.sdk.api.model.liveModel.KsLiveBaseInfo;
import com.kwad.sdk.api.model.liveModel.KsLiveShopInfo;
import java.util.ArrayList;
import java.util.List;

public class KsLiveInfo {
    private int roiType;
    private final KsLiveBaseInfo baseInfo = new KsLiveBaseInfo();
    private final List<KsLiveShopInfo> shopInfo = new ArrayList<>();
    private final List<KsCouponInfo> couponInfo = new ArrayList<>();
    public void setRoiType(int v) { roiType = v; }
    public KsLiveBaseInfo getKsLiveBaseInfo() { return baseInfo; }
    public List<KsLiveShopInfo> getKsLiveShopInfo() { return shopInfo; }
    public List<KsCouponInfo> getKsCouponInfo() { return couponInfo; }
}
