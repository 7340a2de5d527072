// Stand-in for the Kuaishou SDK model RewardCheckMonitorInfo: the fields its JSON parser reads and writes.
package com.kwad.components.ad.reward.check;

import com.kwad.sdk.core.response.base.ResponseModel;

public class RewardCheckMonitorInfo extends ResponseModel {
    public int checkType, requestStatus, code, enviType;
    public long creativeId, dataLoadInterval, posId;
}
