/*
 * A task that, when execute() runs, shows the stored KsInterstitialAd over the currently resumed
 * activity with a default KsVideoPlayConfig. When no resumed activity exists or that activity is
 * finishing, it only logs a message and skips showing the ad.
 */
package app.ads.core;

import android.app.Activity;

import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsVideoPlayConfig;

import org.jetbrains.annotations.NotNull;

/**
 * 展示插屏广告任务
 */
public final class InterstitialAdShower extends BaseTask {

    public final KsInterstitialAd ad;

    public InterstitialAdShower(@NotNull final KsInterstitialAd interstitialAd) {
        super();
        Preconditions.checkNotNullArgument(interstitialAd, StringCodec.decode(StringDecoder.decode("")));
        ad = interstitialAd;
    }

    @Override
    public void execute() {
        boolean shouldShow = CurrentActivityHolder.getResumedActivity() != null;
        if (shouldShow) {
            Activity fg = CurrentActivityHolder.getResumedActivity();
            if (fg == null) {
                // The holder is read again after the first check, so its value could have changed
                // between the two reads. throwNpe reports that case as a NullPointerException.
                Preconditions.throwNpe();
                throw null;
            }
            if (!fg.isFinishing()) {
                DebugLog.info(StringCodec.decode(StringDecoder.decode("")));
                KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder().build();
                ad.showInterstitialAd(CurrentActivityHolder.getResumedActivity(), playConfig);
                return;
            }
        }
        DebugLog.info(StringCodec.decode(StringDecoder.decode("")));
    }
}
