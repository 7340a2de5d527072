/*
 * Answers the mediation ready query for a GdtUnifiedNativeAd: ready only when its loaded ad is
 * present and reports itself valid, otherwise not ready.
 */
package app.ads.core;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.qq.e.comm.pi.LADI;

import java.util.concurrent.Callable;

public class AdReadyCheckTask implements Callable {
    public final GdtUnifiedNativeAd holder;

    @Override
    public Object call() {
        // Read at call time, so each call sees the holder's current ad.
        LADI ad = holder.loadedAd;
        if (ad != null) {
            if (ad.isValid()) {
                return MediationConstant.AdIsReadyStatus.AD_IS_READY;
            }
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    public AdReadyCheckTask(GdtUnifiedNativeAd holder) {
        this.holder = holder;
    }
}
