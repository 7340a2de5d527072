// Stand-in for the Kuaishou SDK model RewardWebViewInfo: the fields its JSON parser reads and writes.
package com.kwad.components.ad.reward.monitor;

import com.kwad.sdk.core.response.base.ResponseModel;

public class RewardWebViewInfo extends ResponseModel {
    public String event, url, source, sceneId, pageType;
    public int status, timeType;
    public long durationMs;
}
