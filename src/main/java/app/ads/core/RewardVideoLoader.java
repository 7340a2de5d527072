/*
 * Loads and shows a rewarded video through the TTAdSdk ad manager and reports progress through the
 * AdBase callbacks. release() checks that AdSdkInitializer has finished, builds an AdSlot for the
 * slot's ad unit and starts the load. Only the cached callback that receives an ad stores it,
 * attaches its interaction listener and calls onAdObtained. After that, isReady() reports true and
 * requestAd() shows the stored ad in the resumed activity. When the ad closes, the reward flag set
 * in onRewardArrived is passed to onAdVisibility.
 */
package app.ads.core;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RewardVideoLoader extends AdBase {
    /**
     * Model info given to the constructor and returned unchanged by getAdConfig.
     */
    @NotNull
    public final ModelInfo adParams;

    @Override
    public void release() {
        // Called before any check, so it runs even when this call ends early through onAdError
        // below.
        onAdLoaded();
        AdSdkInitializer packager = AdSdkInitializer.getInstance();
        // A null instance is treated as fatal: throwDefault runs and, if it returns, throw null
        // raises a NullPointerException.
        if (packager == null) {
            Checks.throwDefault();
            throw null;
        }
        // An uninitialized SDK does not queue the request: init is started with null, the request
        // fails at once through onAdError, and release has to be called again later.
        if (!packager.initialized) {
            AdSdkInitializer packager2 = AdSdkInitializer.getInstance();
            if (packager2 == null) {
                Checks.throwDefault();
                throw null;
            }
            packager2.init(null);
            onAdError(StringHelper.decode(StringDecoder.decrypt("")));
            return;
        }
        // The ad native is bound to the activity that is resumed at this moment.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(CurrentActivityHolder.getResumedActivity());
        // The slot takes the ad unit id from slot, load type LOAD, a MediationAdSlot with no
        // options set, and orientation value 1.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slot.adUnitId)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .build())
                .setOrientation(1).build();
        StringBuilder sb = new StringBuilder();
        StringBuilderUtils.appendDecoded("", sb);
        sb.append(slot.adUnitId);
        DebugLog.debug(sb.toString());
        // release does not wait for the listener below; results are delivered to it by the SDK.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, @NotNull String message) {
                Checks.checkNotNullArgument(message, StringHelper.decode(StringDecoder.decrypt("")));
                DebugLog.debug(StringHelper.decode(StringDecoder.decrypt("")) + i + StringHelper.decode(StringDecoder.decrypt("")) + message);
                AdBase adBase = RewardVideoLoader.this;
                // The code and message are combined into one string, which is checked and then
                // passed to onAdError.
                String format = String.format(StringHelper.decode(StringDecoder.decrypt("")), Arrays.copyOf(new Object[]{Integer.valueOf(i), message}, 2));
                Checks.checkState(format, StringHelper.decode(StringDecoder.decrypt("")));
                adBase.onAdError(format);
            }

            @Override
            public void onRewardVideoAdLoad(@NotNull TTRewardVideoAd ad) {
                Checks.checkNotNullArgument(ad, StringHelper.decode(StringDecoder.decrypt("")));
            }

            @Override
            public void onRewardVideoCached() {
                StringBuilderUtils.warnDecoded("");
            }

            @Override
            public void onRewardVideoCached(@NotNull TTRewardVideoAd rewardVideoAd) {
                Checks.checkNotNullArgument(rewardVideoAd, StringHelper.decode(StringDecoder.decrypt("")));
                DebugLog.debug(StringHelper.decode(StringDecoder.decrypt("")));
                // Storing the ad makes isReady true and gives requestAd something to show.
                RewardVideoLoader.this.rewardVideoAd = rewardVideoAd;
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        StringBuilderUtils.warnDecoded("");
                        onADShow();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        StringBuilderUtils.warnDecoded("");
                    }

                    @Override
                    public void onAdClose() {
                        StringBuilder sb = new StringBuilder();
                        StringBuilderUtils.appendDecoded("", sb);
                        sb.append(RewardVideoLoader.this.rewardGranted);
                        DebugLog.debug(sb.toString());
                        // Passes the last value set by onRewardArrived, which is false if none has
                        // arrived since construction.
                        onAdVisibility(RewardVideoLoader.this.rewardGranted);
                    }

                    @Override
                    public void onVideoComplete() {
                        StringBuilderUtils.warnDecoded("");
                    }

                    @Override
                    public void onVideoError() {
                        StringBuilderUtils.warnDecoded("");
                    }

                    @Override
                    public void onRewardArrived(boolean z, int i, @Nullable Bundle bundle) {
                        DebugLog.debug(StringHelper.decode(StringDecoder.decrypt("")) + z + " " + i + " " + bundle);
                        // Only z is kept; the amount i and the bundle are only logged.
                        rewardGranted = z;
                    }

                    @Override
                    public void onSkippedVideo() {
                        StringBuilderUtils.warnDecoded("");
                    }

                    @Override
                    public void onRewardVerify(boolean z, int i, @NotNull String str, int i2, @NotNull String str2) {
                        Checks.checkNotNullArgument(str, StringHelper.decode(StringDecoder.decrypt("")));
                        Checks.checkNotNullArgument(str2, StringHelper.decode(StringDecoder.decrypt("")));
                    }
                });
                // Runs after the ad is stored and its listener attached, so a show started from
                // onAdObtained finds both in place.
                onAdObtained(RewardVideoLoader.this);
            }
        });
    }

    /**
     * The arguments are null-checked only after super has received context and adConfig2, because
     * the super call must come first.
     */
    public RewardVideoLoader(@NotNull Context context, @NotNull BaseAdConfig.AdConfig adConfig2, @NotNull ModelInfo modelInfo) {
        super(context, adConfig2);
        Checks.checkNotNullArgument(context, StringHelper.decode(StringDecoder.decrypt("")));
        Checks.checkNotNullArgument(adConfig2, StringHelper.decode(StringDecoder.decrypt("")));
        Checks.checkNotNullArgument(modelInfo, StringHelper.decode(StringDecoder.decrypt("")));
        this.adParams = modelInfo;
    }

    @Override
    @NotNull
    public ModelInfo getAdConfig() {
        return this.adParams;
    }

    public TTRewardVideoAd rewardVideoAd;
    public boolean rewardGranted;

    @Override
    public boolean isReady() {
        // True once onRewardVideoCached has stored an ad.
        return this.rewardVideoAd != null;
    }

    @Override
    public void requestAd() {
        StringBuilder sb = new StringBuilder();
        StringBuilderUtils.appendDecoded("", sb);
        sb.append(this.rewardVideoAd);
        DebugLog.debug(sb.toString());
        StringBuilder sb2 = new StringBuilder();
        sb2.append(StringHelper.decode(StringDecoder.decrypt("")));
        sb2.append(CurrentActivityHolder.getResumedActivity());
        DebugLog.debug(sb2.toString());
        TTRewardVideoAd tTRewardVideoAd = rewardVideoAd;
        // With no cached ad this call only logs; otherwise the ad is shown in the activity resumed
        // now, which may differ from the one used to load it.
        if (tTRewardVideoAd != null && true) {
            if (tTRewardVideoAd == null) {
                Checks.throwDefault();
                throw null;
            }
            tTRewardVideoAd.showRewardVideoAd(CurrentActivityHolder.getResumedActivity());
        }
    }
}
