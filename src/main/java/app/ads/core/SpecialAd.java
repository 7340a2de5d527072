/*
 * Wraps a Kuaishou full-screen video ad as an AdBase. The overridden release method does the
 * loading: it makes sure the Kuaishou SDK manager is initialised, reads the slot's adUnitId as the
 * position id and requests full-screen video ads. It keeps the first ad and wires its interaction
 * listener to the AdBase click, show and visibility callbacks before reporting the ad as obtained.
 * After that isReady returns true, and requestAd plays the stored ad on the currently resumed
 * activity.
 */
package app.ads.core;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SpecialAd extends AdBase {
    /**
     * Set only when a load returns a non-empty list; isReady depends on it.
     */
    public KsFullScreenVideoAd fullScreenAd;

    @NotNull
    public final ModelInfo adSlot;

    /**
     * The arguments are checked only after super has received context and adItem.
     */
    public SpecialAd(@NotNull Context context, @NotNull final AdConfig.AdConfigItem adItem, @NotNull final ModelInfo adSlot) {
        super(context, adItem);
        Checks.checkNotNullArgument(context, StringResolver.resolve(StringDecoder.decode("")));
        Checks.checkNotNullArgument(adItem, StringResolver.resolve(StringDecoder.decode("")));
        Checks.checkNotNullArgument(adSlot, StringResolver.resolve(StringDecoder.decode("")));
        this.adSlot = adSlot;
    }

    @Override
    @NotNull
    public ModelInfo getAdConfig() {
        return adSlot;
    }

    @Override
    public void release() {
        final KsSdkManager instance = KsSdkManager.getInstance();
        // throw null raises a NullPointerException when there is no manager.
        if (instance == null) throw null;
        // An uninitialised SDK is started with the current config, but this call still ends in
        // onAdError, and the load is not retried here.
        if (!instance.isInitialized()) {
            final KsSdkManager instance2 = KsSdkManager.getInstance();
            if (instance2 == null) throw null;
            instance2.init(AdConfigProvider.getCurrentConfig());
            this.onAdError(StringResolver.resolve(StringDecoder.decode("")));
            return;
        }
        long parseLong;
        try {
            // A missing or non-numeric adUnitId becomes 0, which the next check rejects, so both
            // cases report the same error.
            parseLong = Long.parseLong(this.slot.adUnitId);
        } catch (Exception ex) {
            parseLong = 0L;
        }
        if (parseLong == 0L) {
            this.onAdError(StringResolver.resolve(StringDecoder.decode("")));
            return;
        }
        final KsScene build = new KsScene.Builder(parseLong).build();
        final KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null) throw null;
        loadManager.loadFullScreenVideoAd(build, new FullScreenVideoLoadAdapter() {
            @Override
            public void onError(final int n, @NotNull final String s) {
                Checks.checkNotNullArgument(s, StringResolver.resolve(StringDecoder.decode("")));
                DebugLog.info(StringResolver.resolve(StringDecoder.decode("")) + n + StringResolver.resolve(StringDecoder.decode("")) + s);
                // The error text joins the SDK's code and message between resolved text pieces.
                SpecialAd.this.onAdError(StringResolver.resolve(StringDecoder.decode("")) + n + StringResolver.resolve(StringDecoder.decode("")) + s);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable final List<? extends KsFullScreenVideoAd> list) {
                DebugLog.info(StringResolver.resolve(StringDecoder.decode("")));
                // A null or empty list counts as a failed load.
                if (list == null || list.isEmpty()) {
                    SpecialAd.this.onAdError(StringResolver.resolve(StringDecoder.decode("")));
                } else {
                    // Only the first ad in the list is used.
                    SpecialAd.this.fullScreenAd = list.get(0);
                    final KsFullScreenVideoAd fullScreenAd = SpecialAd.this.fullScreenAd;
                    if (fullScreenAd != null) {
                        final KsFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener = new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            // Records a skip so onPageDismiss reports visibility as !skipped:
                            // false after a skip, true after a full watch.
                            public boolean skipped;

                            @Override
                            public void onAdClicked() {
                                StringBuilderUtils.warnDecoded("");
                                // Clicks and video start are passed to the AdBase click and show
                                // callbacks.
                                SpecialAd.this.onADClick();
                            }

                            @Override
                            public void onPageDismiss() {
                                StringBuilderUtils.warnDecoded("");
                                SpecialAd.this.onAdVisibility(!this.skipped);
                            }

                            @Override
                            public void onSkippedVideo() {
                                this.skipped = true;
                                StringBuilderUtils.warnDecoded("");
                            }

                            @Override
                            public void onVideoPlayEnd() {
                            }

                            @Override
                            public void onVideoPlayError(final int n, final int n2) {
                            }

                            @Override
                            public void onVideoPlayStart() {
                                StringBuilderUtils.warnDecoded("");
                                SpecialAd.this.onADShow();
                            }
                        };
                        // The listener is attached before onAdObtained, so every callback after
                        // that reaches this object.
                        fullScreenAd.setFullScreenVideoAdInteractionListener(fullScreenVideoAdInteractionListener);
                        SpecialAd.this.onAdObtained(SpecialAd.this);
                    } else {
                        // A null first element is also treated as a load error.
                        SpecialAd.this.onAdError(StringResolver.resolve(StringDecoder.decode("")));
                    }
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        return this.fullScreenAd != null;
    }

    @Override
    public void requestAd() {
        // Does nothing when no ad has been loaded.
        if(fullScreenAd != null){
            // The ad plays only on a resumed activity that is not finishing; otherwise a log line
            // is written and the ad stays loaded for a later call.
            if(CurrentActivityHolder.getResumedActivity()!= null && !CurrentActivityHolder.getResumedActivity().isFinishing()){
                KsVideoPlayConfig build = new KsVideoPlayConfig.Builder().build();
                DebugLog.info(StringResolver.resolve(StringDecoder.decode("")));
                if (fullScreenAd==null) throw null;
                fullScreenAd.showFullScreenVideoAd(CurrentActivityHolder.getResumedActivity(), build);
            }else{
                DebugLog.info(StringResolver.resolve(StringDecoder.decode("")));
            }
        }
    }
}
