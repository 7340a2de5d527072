// Stand-in for the Kuaishou SDK model RewardCounter: the fields its JSON parser reads and writes.
package com.kwad.components.ad.reward.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class RewardCounter extends ResponseModel {
    public int limit, count;
}
