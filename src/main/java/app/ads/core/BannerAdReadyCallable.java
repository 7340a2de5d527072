package app.ads.core;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.qq.e.ads.banner2.UnifiedBannerView;

import java.util.concurrent.Callable;

public class BannerAdReadyCallable implements Callable {

    public final AdBidder.BannerContainer holder;

    @Override
    public Object call() {
        UnifiedBannerView bannerView = this.holder.banner;
        return bannerView != null && bannerView.isValid() ? MediationConstant.AdIsReadyStatus.AD_IS_READY : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    public BannerAdReadyCallable(AdBidder.BannerContainer holder) {
        this.holder = holder;
    }
}
