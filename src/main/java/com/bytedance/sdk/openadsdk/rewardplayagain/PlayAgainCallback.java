/*
 * Forwards the play-again condition result to a Bridge: the constructor replaces a null bridge
 * with BridgeArgs.EMPTY, and onConditionReturn puts the Bundle at argument 0 and calls code
 * 123101, expecting Void.
 */
package com.bytedance.sdk.openadsdk.rewardplayagain;

import app.ads.core.BridgeArgs;

import android.os.Bundle;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class PlayAgainCallback implements TTRewardVideoAd.RewardAdPlayAgainController.Callback {
    public final Bridge bridge;

    public PlayAgainCallback(Bridge bridge) {
        this.bridge = bridge != null ? bridge : BridgeArgs.EMPTY;
    }

    @Override
    public void onConditionReturn(Bundle bundle) {
        BridgeArgs args = BridgeArgs.create(1);
        args.values.put(0, bundle);
        bridge.call(123101, args.build(), Void.class);
    }
}
