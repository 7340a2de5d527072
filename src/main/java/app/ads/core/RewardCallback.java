/*
 * Handles a reward event from the ad listener. It logs the reward map and, when the adapter has a
 * bridge, forwards the map under key 50010 through a bridge call with 60007, expecting no result.
 */
package app.ads.core;

import com.bytedance.sdk.openadsdk.mediation.bridge.MediationValueSetBuilder;
import com.qq.e.comm.listeners.ADRewardListener;

import java.util.Map;

/**
 * 激励广告.
 */
public class RewardCallback
        implements ADRewardListener {
    public final AdBridge adapter;

    @Override
    public void onReward(Map<String, Object> map) {
        StringBuilderUtils.logMap("", new StringBuilder(), map);
        // Without a bridge the reward is only logged and nothing is forwarded.
        if (adapter.bridge != null) {
            MediationValueSetBuilder builder = MediationValueSetBuilder.create();
            builder.add(50010, map);
            adapter.bridge.call(60007, builder.build(), Void.class);
        }
    }
    public RewardCallback(AdBridge adapter) {
        this.adapter = adapter;
    }
}
