// Stand-in for the Kuaishou SDK's reward-video page state: the ad it shows and whether its native page is open.
package com.kwad.components.ad.reward;

import com.kwad.sdk.core.response.model.AdTemplate;

public class RewardPresenter {
    public AdTemplate mAdTemplate;
    public boolean nativePageOpen;
}
