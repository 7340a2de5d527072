/*
 * Tells mediation whether the owner's ad can be shown: ready only when loadedAd is non-null and
 * isValid returns true, otherwise not ready.
 */
package app.ads.core;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.qq.e.comm.pi.LADI;

import java.util.concurrent.Callable;

public class ReadyStatusCallable implements Callable {
    public final GdtUnifiedNativeAd owner;

    public ReadyStatusCallable(GdtUnifiedNativeAd owner) {
        this.owner = owner;
    }

    @Override
    public Object call() { // 广告是否可用
        LADI ad = owner.loadedAd;
        return ad != null && ad.isValid() ? MediationConstant.AdIsReadyStatus.AD_IS_READY : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }
}
