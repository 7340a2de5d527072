// Stand-in for the Kuaishou SDK class RewardStatusHandler: only the JSON models nested in it.
package com.kwad.components.ad.reward.handler;

import com.kwad.sdk.core.response.base.ResponseModel;

public class RewardStatusHandler {
    public static class StatusData extends ResponseModel {
        public int status;
    }
}
