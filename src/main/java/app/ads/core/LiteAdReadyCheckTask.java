/*
 * Answers the mediation ready query for a BiddingSession's interstitial ad: at call time it reads
 * the session's current ad and returns ready only when the ad is present and valid, otherwise not
 * ready.
 */
package app.ads.core;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.qq.e.ads.LiteAbstractAD;

import java.util.concurrent.Callable;

public class LiteAdReadyCheckTask implements Callable {
    public final BiddingSession holder;

    @Override
    public Object call() {
        LiteAbstractAD ad = holder.interstitialAd;
        if (ad != null && ad.isValid()) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    public LiteAdReadyCheckTask(BiddingSession holder) {
        this.holder = holder;
    }
}
