// Stand-in for the Kuaishou SDK model RewardInfo: the fields its JSON parser reads and writes.
package com.kwad.components.ad.reward.model.info;

import com.kwad.sdk.core.response.base.ResponseModel;

public class RewardInfo extends ResponseModel {
    public String content;
}
