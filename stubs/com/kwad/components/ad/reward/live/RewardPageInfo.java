// Stand-in for the Kuaishou SDK's reward page state handed to its cards and dialogs: the ad template shown.
package com.kwad.components.ad.reward.live;

import com.kwad.sdk.core.response.model.AdTemplate;

public class RewardPageInfo {
    private final AdTemplate adTemplate;

    public RewardPageInfo(AdTemplate adTemplate) {
        this.adTemplate = adTemplate;
    }

    public AdTemplate getAdTemplate() {
        return adTemplate;
    }
}
