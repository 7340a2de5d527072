/*
 * Returns the mediation AD_IS_READY status only when the holder's banner view exists and reports
 * itself valid, and AD_IS_NOT_READY otherwise; the check runs on each call.
 */
package app.ads.core;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.qq.e.ads.banner2.UnifiedBannerView;

import java.util.concurrent.Callable;

public class BannerAdReadyCallable implements Callable {

    public final BannerContainer holder;

    @Override
    public Object call() {
        UnifiedBannerView bannerView = this.holder.bannerView;
        return bannerView != null && bannerView.isValid() ? MediationConstant.AdIsReadyStatus.AD_IS_READY : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    public BannerAdReadyCallable(BannerContainer holder) {
        this.holder = holder;
    }
}
