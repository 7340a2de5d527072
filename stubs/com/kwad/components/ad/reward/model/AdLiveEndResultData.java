// Stand-in for the Kuaishou SDK's answer to a live-end request: the ended live's figures (its request can't be
// made here: no ad server).
package com.kwad.components.ad.reward.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class AdLiveEndResultData extends ResponseModel {
    public AdLivePushEndInfo mQLivePushEndInfo;

    public static class AdLivePushEndInfo extends ResponseModel {
        public String mDisplayLikeUserCount, mDisplayWatchingUserCount;
        public long mLiveDuration;
    }
}
