// Stand-in for the Kuaishou SDK model RewardDialogInfo: the fields its JSON parser reads and writes.
package com.kwad.components.ad.reward.dialog;

import com.kwad.sdk.core.response.base.ResponseModel;

public class RewardDialogInfo extends ResponseModel {
    public long duration;
    public int dialogType;
}
