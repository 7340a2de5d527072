/*
 * Detaches the interaction listener from the held reward video ad and drops the reference so the
 * holder no longer keeps it; does nothing when no ad is held.
 */
package app.ads.core;

import com.kwad.sdk.api.KsRewardVideoAd;

/**
 * 激励视频广告监听清除任务。
 */
public class RewardAdClearTask implements Runnable {

    public final RewardAdHolder holder;

    public RewardAdClearTask(RewardAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        RewardAdHolder fst = this.holder;

        KsRewardVideoAd ad = fst.rewardAd;
        if (ad != null) {
            ad.setRewardAdInteractionListener(null);
            fst.rewardAd = null;
        }
    }

}
