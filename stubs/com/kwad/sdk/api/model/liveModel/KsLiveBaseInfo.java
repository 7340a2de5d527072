package com.kwad.sdk.api.model.liveModel;

// Stand-in for the Kuaishou SDK live-ad base info (com.kwad.sdk.api.model.liveModel.KsLiveBaseInfo).
public class KsLiveBaseInfo {
    public String userName, portraitUrl;
    public long liveDisplayWatchingCount;
    public void setUserName(String v) { userName = v; }
    public void setPortraitUrl(String v) { portraitUrl = v; }
    public void setLiveDisplayWatchingCount(long v) { liveDisplayWatchingCount = v; }
}
