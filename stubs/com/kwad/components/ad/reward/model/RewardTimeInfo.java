// Stand-in for the Kuaishou SDK model RewardTimeInfo: the fields its JSON parser reads and writes.
package com.kwad.components.ad.reward.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class RewardTimeInfo extends ResponseModel {
    public long rewardTime;
    public int rewardCount;
}
