/*
 * Loads and shows a GDT reward video for one ad unit. release first calls onAdLoaded. If the SDK
 * initializer has not finished, it reports an error and starts initialization without loading
 * anything; otherwise it creates a RewardVideoAD with a RewardVideoForwarder and starts the load.
 * isReady counts an ad as ready only when it exists, has not been shown and is still valid.
 * requestAd shows the ad on the current activity, or reports an error when the ad was already
 * shown or is no longer valid.
 */
package app.ads.core;

import android.content.Context;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import org.jetbrains.annotations.NotNull;

public final class GdtRewardVideoLoader extends AdBase {
    public RewardVideoAD rewardVideoAd;
    /**
     * Field initializers run after the super constructor returns, so AdBase must already have set
     * slot by then.
     */
    public final String adUnitId = slot.adUnitId;

    public GdtRewardVideoLoader(@NotNull Context context, @NotNull AdConfig.AdConfigItem config) {
        super(context, config);
        // These checks run only after super, so the base constructor has already received both
        // arguments unchecked.
        Checks.checkNotNullArgument(context, StringHelper.decode(StringDecoder.decode("")));
        Checks.checkNotNullArgument(config, StringHelper.decode(StringDecoder.decode("")));
    }

    @Override
    public void release() {
        onAdLoaded();
        AdSdkInitializer initializer = AdSdkInitializer.getInstance();
        if (initializer == null) {
            Checks.throwDefault();
        }

        if (!initializer.initialized) {
            // SDK not ready yet: report the failure and start initialization
            this.onAdError(StringHelper.decode(StringDecoder.decode("")));
            AdSdkInitializer pendingInitializer = AdSdkInitializer.getInstance();
            if (pendingInitializer == null) {
                Checks.throwDefault();
            }

            // Only initialization starts on this path; the ad is not loaded on this call.
            pendingInitializer.init(AdConfigProvider.getCurrentConfig());
            return;
        }

        AdSdkInitializer readyInitializer = AdSdkInitializer.getInstance();
        if (readyInitializer == null) {
            Checks.throwDefault();
        }

        // The flag is checked again on a fresh lookup; if it is false, nothing loads and no error
        // is reported.
        if (readyInitializer.initialized) {
            StringBuilder builder = new StringBuilder();
            StringBuilderUtils.appendDecoded("", builder);
            DebugLog.debug(builder.append(this.adUnitId).toString());
            (this.rewardVideoAd = new RewardVideoAD(this.context, this.adUnitId, new RewardVideoForwarder(this))).loadAD();
        }
    }

    @Override
    @NotNull
    public ModelInfo getAdConfig() {
        return ModelInfo.REWARD_VIDEO;
    }

    @Override
    public boolean isReady() {
        RewardVideoAD ad = this.rewardVideoAd;
        // A shown ad is never ready, even if still valid, so each loaded ad passes this check only
        // until it is shown.
        if (ad == null || ad.hasShown()) {
            return false;
        } else {
            ad = this.rewardVideoAd;
            if (ad == null) {
                Checks.throwDefault();
            }

            return ad.isValid();
        }
    }

    @Override
    public void requestAd() {
        StringBuilder builder = new StringBuilder();
        StringBuilderUtils.appendDecoded("", builder);
        RewardVideoAD ad = this.rewardVideoAd;
        // requestAd expects release to have created the ad; with no ad, Checks.throwDefault runs.
        if (ad == null) {
            Checks.throwDefault();
        }

        StringBuilder message = builder.append(ad.hasShown()).append(StringHelper.decode(StringDecoder.decode("")));
        LiteAbstractAD liteAd = this.rewardVideoAd;
        if (liteAd == null) {
            Checks.throwDefault();
        }

        message = message.append(liteAd.isValid());
        DebugLog.debug(message.toString());
        DebugLog.debug(StringHelper.decode(StringDecoder.decode("")) + CurrentActivityHolder.getCurrentActivity());
        ad = this.rewardVideoAd;
        if (ad == null) {
            Checks.throwDefault();
        }

        // Shown state is checked before validity, so an ad that was already shown reports an error
        // even while it is still valid.
        if (ad.hasShown()) {
            this.onAdError(StringHelper.decode(StringDecoder.decode("")));
        } else {
            liteAd = this.rewardVideoAd;
            if (liteAd == null) {
                Checks.throwDefault();
            }

            if (liteAd.isValid()) {
                ad = this.rewardVideoAd;
                if (ad == null) {
                    Checks.throwDefault();
                }

                // The ad is shown on whichever activity CurrentActivityHolder returns at this
                // moment.
                ad.showAD(CurrentActivityHolder.getCurrentActivity());
            } else {
                // An unshown ad that is no longer valid also ends in an error callback instead of
                // being shown.
                this.onAdError(StringHelper.decode(StringDecoder.decode("")));
            }
        }
    }
}
