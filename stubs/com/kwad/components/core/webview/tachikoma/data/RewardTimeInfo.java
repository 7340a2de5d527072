// Stand-in for the Kuaishou SDK model RewardTimeInfo: the fields its JSON parser reads and writes.
package com.kwad.components.core.webview.tachikoma.data;

import com.kwad.sdk.core.response.base.ResponseModel;

public class RewardTimeInfo extends ResponseModel {
    public int rewardTime;
}
