// Stand-in for the Kuaishou SDK's data of the live subscribe card, read from the ad: the author (name, avatar),
// the ad's description and action text, and the author's fan count; the fans' avatars are set by whoever has them.
package com.kwad.components.ad.reward.model;

import com.kwad.sdk.core.response.helper.AdTemplateUtils;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.List;

public class LiveSubscribeInfo {
    private final AdTemplate adTemplate;
    private final AdInfo adInfo;
    public List<String> followerIcons;

    public LiveSubscribeInfo(AdTemplate adTemplate) {
        this.adTemplate = adTemplate;
        this.adInfo = AdTemplateUtils.getFirstAdInfo(adTemplate);
    }

    public static LiveSubscribeInfo create(AdTemplate adTemplate) {
        return new LiveSubscribeInfo(adTemplate);
    }

    public AdTemplate getAdTemplate() {
        return adTemplate;
    }

    public String getTitle() {
        return adInfo.advertiserInfo == null ? null : adInfo.advertiserInfo.userName;
    }

    public String getIconUrl() {
        return adInfo.advertiserInfo == null ? null : adInfo.advertiserInfo.portraitUrl;
    }

    public String getDesc() {
        return adInfo.adBaseInfo == null ? null : adInfo.adBaseInfo.adDescription;
    }

    public String getFollowButtonText() {
        return adInfo.adBaseInfo == null ? null : adInfo.adBaseInfo.adActionDescription;
    }

    public boolean isShowFollowers() {
        return adInfo.advertiserInfo != null && adInfo.advertiserInfo.fansCount > 0;
    }

    public String getFollowerCount() {
        return isShowFollowers() ? String.valueOf(adInfo.advertiserInfo.fansCount) : null;
    }

    public List<String> getFollowerIcons() {
        return followerIcons;
    }
}
