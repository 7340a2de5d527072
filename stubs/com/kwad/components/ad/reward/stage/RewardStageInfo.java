// Stand-in for the Kuaishou SDK model RewardStageInfo: the fields its JSON parser reads and writes.
package com.kwad.components.ad.reward.stage;

import com.kwad.sdk.core.response.base.ResponseModel;

public class RewardStageInfo extends ResponseModel {
    public long duration;
    public int stage;
}
