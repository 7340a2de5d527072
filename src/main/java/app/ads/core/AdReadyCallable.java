/*
 * Answers a readiness query for the interstitial held by a BiddingSession. It returns the SDK's
 * ready status only when that ad exists and reports itself valid.
 */
package app.ads.core;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.qq.e.ads.LiteAbstractAD;

import java.util.concurrent.Callable;

public class AdReadyCallable implements Callable {
    public final BiddingSession adHolder;

    public AdReadyCallable(BiddingSession adHolder2) {
        this.adHolder = adHolder2;
    }

    public Object call() {
        LiteAbstractAD ad = this.adHolder.interstitialAd;
        return (ad == null || !ad.isValid()) ? MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY : MediationConstant.AdIsReadyStatus.AD_IS_READY;
    }
}
