/*
 * Reports whether the holder's loaded ad can be shown: it gives the ready status only when that ad
 * exists and says it is valid, and the not-ready status otherwise.
 */
package app.ads.core;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.qq.e.comm.pi.LADI;

import java.util.concurrent.Callable;

public class GdtUnifiedAdReadyCallable implements Callable {
    public final GdtUnifiedNativeAd holder;

    public GdtUnifiedAdReadyCallable(GdtUnifiedNativeAd holder) {
        this.holder = holder;
    }

    @Override
    public Object call() {
        // The holder's field is read on every call, so the answer follows the ad's current
        // validity and is not cached.
        LADI ad = this.holder.loadedAd;
        Object status;
        if (ad != null && ad.isValid()) {
            status = MediationConstant.AdIsReadyStatus.AD_IS_READY;
        } else {
            status = MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }

        return status;
    }
}
