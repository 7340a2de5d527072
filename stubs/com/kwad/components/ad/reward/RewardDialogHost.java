// Stand-in for the Kuaishou SDK class RewardDialogHost: only the JSON models nested in it.
package com.kwad.components.ad.reward;

import com.kwad.sdk.core.response.base.ResponseModel;

public class RewardDialogHost {
    public static class RewardTipsInfo extends ResponseModel {
        public int style;
        public String title, tip1, tip2, tip3, tip4, tip5, tip6, tip7, tip8;
    }
}
