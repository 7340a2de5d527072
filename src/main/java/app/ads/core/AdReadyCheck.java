/*
 * Reports, when called, whether the owning bidding session's interstitial ad is ready, mapping a
 * present and valid ad to the mediation ready status and anything else, including null, to not
 * ready.
 */
package app.ads.core;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.qq.e.ads.LiteAbstractAD;

import java.util.concurrent.Callable;

public class AdReadyCheck implements Callable {

    public final BiddingSession owner;

    public AdReadyCheck(BiddingSession owner) {
        this.owner = owner;

    }

    @Override
    public Object call() {
        LiteAbstractAD ad = owner.interstitialAd;
        if (ad != null && ad.isValid()) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }
}
