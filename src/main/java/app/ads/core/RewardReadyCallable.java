/*
 * Tells, when run as a Callable, whether a holder's Kuaishou reward video is ready, as a mediation
 * ready status.
 */
package app.ads.core;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.kwad.sdk.api.KsRewardVideoAd;

import java.util.concurrent.Callable;

public class RewardReadyCallable implements Callable {
    public final RewardAdHolder holder;

    public RewardReadyCallable(final RewardAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public Object call() {
        KsRewardVideoAd rewardAd = holder.rewardAd;
        // Being ready needs both a loaded ad and isAdEnable(); a null ad gives not ready.
        if (rewardAd != null && rewardAd.isAdEnable()) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }
}
