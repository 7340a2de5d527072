/*
 * Wraps the ad SDK's full-screen video ad for the AdBase framework. release() does the loading:
 * when AdSdkInitializer reports it is initialized, it builds an AdSlot from slot.adUnitId and
 * loads through TTAdSdk, stores the delivered ad in fullScreenAd, attaches show, click and close
 * listeners, then calls onAdObtained; otherwise it reports onAdError. requestAd() shows the stored
 * ad on the resumed activity, and isReady() is true once an ad is stored. A load must therefore
 * finish before requestAd has any effect.
 */
package app.ads.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import java.util.Random;

import org.jetbrains.annotations.NotNull;

public final class FullScreenVideoAdapter extends AdBase {
    /**
     * Bound for the random draw in release's not-initialized branch.
     */
    public int seed = 12333;
    /**
     * Set by onFullScreenVideoAdLoad; nothing in this class resets it to null, so each later
     * requestAd shows the same ad object.
     */
    public TTFullScreenVideoAd fullScreenAd;

    @Override
    @NotNull
    public AdTypeInfo getAdConfig() {
        return AdTypeInfo.FULL_SCREEN_VIDEO;
    }

    @Override
    public boolean isReady() {
        return null != fullScreenAd;
    }

    @Override
    public void requestAd() {
        // With no ad loaded, the call returns without reporting anything.
        if (null != fullScreenAd) {
            TTFullScreenVideoAd ad = this.fullScreenAd;
            if (null == ad) {
                NullChecks.throwDefault();
                throw null;
            }

            // Shows on the resumed activity, while loading in release uses the current activity.
            ad.showFullScreenVideoAd(CurrentActivityHolder.getResumedActivity());
        }
    }

    @Override
    public void release() {
        AdLogger.info(StringCodec.decode(StringDecoder.decode("")));
        // A null manager or a null initialized flag both end in NullChecks.throwDefault followed
        // by throw null, so release throws before any load starts.
        AdSdkInitializer manager = AdSdkInitializer.getInstance();
        Boolean initialized;
        if (manager != null) {
            initialized = manager.initialized;
        } else {
            initialized = null;
        }

        if (null == initialized) {
            NullChecks.throwDefault();
            throw null;
        }

        if (!initialized) {
            AdLogger.info(StringCodec.decode(StringDecoder.decode("")));
            onAdError(StringCodec.decode(StringDecoder.decode("")));

            Random random = new Random();
            random.nextInt(random.nextInt(seed) > 10 ? 12 : 11122);
        } else {
            AdLogger.info(StringCodec.decode(StringDecoder.decode("")));
            // Requests 1080x1920 images with deep links allowed, load type LOAD and orientation
            // value 1; slot must already be set or this line throws.
            AdSlot adSlot = new AdSlot.Builder().setCodeId(slot.adUnitId).setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920).setAdLoadType(TTAdLoadType.LOAD).setOrientation(1).build();
            // The result comes back through this listener rather than as a return value, so
            // fullScreenAd and the onAd* notifications change after release has returned.
            TTAdSdk.getAdManager().createAdNative(CurrentActivityHolder.getCurrentActivity()).loadFullScreenVideoAd(adSlot, (new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, @NotNull String message) {
                    NullChecks.checkNotNullArgument(message, StringCodec.decode(StringDecoder.decode("")));
                    AdLogger.debug(StringCodec.decode(StringDecoder.decode("")) + code + StringCodec.decode(StringDecoder.decode("")) + message);
                    // Only the message reaches onAdError; the numeric code is logged and then
                    // dropped.
                    onAdError("" + message);
                }

                @Override
                public void onFullScreenVideoCached(@NotNull TTFullScreenVideoAd ad) {
                    NullChecks.checkNotNullArgument(ad, StringCodec.decode(StringDecoder.decode("")));
                }

                @Override
                public void onFullScreenVideoCached() {
                }

                @Override
                public void onFullScreenVideoAdLoad(@NotNull TTFullScreenVideoAd ad) {
                    NullChecks.checkNotNullArgument(ad, StringCodec.decode(StringDecoder.decode("")));
                    AdLogger.debug(StringCodec.decode(StringDecoder.decode("")));
                    // Stored before the interaction listener is attached and before onAdObtained,
                    // so isReady already returns true when listeners are notified.
                    FullScreenVideoAdapter.this.fullScreenAd = ad;
                    ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                                                                   @Override
                                                                   public void onAdShow() {
                                                                       LogHelper.warnDecoded("");
                                                                       onADShow();
                                                                   }

                                                                   @Override
                                                                   public void onAdVideoBarClick() {
                                                                       LogHelper.warnDecoded("");
                                                                       onADClick();
                                                                   }

                                                                   @Override
                                                                   public void onAdClose() {
                                                                       LogHelper.warnDecoded("");
                                                                       // adClosed is set only by onSkippedVideo, so
                                                                       // onAdVisibility receives false after a skip and
                                                                       // true when the video was not skipped.
                                                                       onAdVisibility(!adClosed);
                                                                   }

                                                                   @Override
                                                                   public void onVideoComplete() {
                                                                       LogHelper.warnDecoded("");
                                                                   }

                                                                   @Override
                                                                   public void onSkippedVideo() {
                                                                       LogHelper.warnDecoded("");
                                                                       // Recorded so that the later close reports the skip.
                                                                       adClosed = true;
                                                                   }

                                                                   // Held in this listener instance, so each loaded ad
                                                                   // starts out not skipped.
                                                                   public boolean adClosed;
                                                               }
                    );
                    onAdObtained(FullScreenVideoAdapter.this);
                }
            })
            );
        }
    }

    /**
     * Java requires the super call first, so AdBase receives context and config before the null
     * checks run.
     */
    public FullScreenVideoAdapter(@NotNull Context context, @NotNull BaseAdConfig.AdConfig config) {
        super(context, config);
        NullChecks.checkNotNullArgument(context, StringCodec.decode(StringDecoder.decode("")));
        NullChecks.checkNotNullArgument(config, StringCodec.decode(StringDecoder.decode("")));
    }
}
