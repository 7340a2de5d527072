/*
 * Reports whether the splash ad held by a SlotLoader can be shown, as a Callable that maps it to a
 * mediation ready or not-ready status.
 */
package app.ads.core;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.kwad.sdk.api.KsSplashScreenAd;

import java.util.concurrent.Callable;

public class AdReadyChecker implements Callable {
    public final SlotLoader holder;

    public AdReadyChecker(SlotLoader unitHolder) {
        this.holder = unitHolder;
    }

    @Override
    public Object call() {
        KsSplashScreenAd currentAd = holder.ksAd;
        // A null ad field reports not ready without calling isAdEnable.
        return currentAd != null && currentAd.isAdEnable()
                ? MediationConstant.AdIsReadyStatus.AD_IS_READY
                : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }
}
