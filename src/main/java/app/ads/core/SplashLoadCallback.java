/*
 * Receives the splash load outcome for one PrimaryAdUnit request and forwards it to the listener,
 * cast to SplashStateListener. A load failure is logged, reported and passed on with the SDK
 * message; a render success attaches a SplashShowListener, reports success and wraps the ad with
 * its slot and index in a CsjSplashAdView. Load success only logs and render failure does nothing,
 * so success reaches the listener only after rendering.
 */
package app.ads.core;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;

import org.jetbrains.annotations.Nullable;

public final class SplashLoadCallback implements TTAdNative.CSJSplashAdListener {
    public final PrimaryAdUnit adUnit;
    public final AdUnit.AdEventListener listener;
    public final int index;

    public SplashLoadCallback(final PrimaryAdUnit adUnit, final AdUnit.AdEventListener listener, int index) {
        this.adUnit = adUnit;
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void onSplashLoadFail(@Nullable CSJAdError csjAdError) {
        StringBuilder logBuilder = new StringBuilder();
        StringBuilderUtils.appendDecoded("", logBuilder);
        // csjAdError may be null; message and code then log as null and onFail receives null.
        StringBuilderUtils.appendTextDecodedVoid(logBuilder, csjAdError != null ? csjAdError.getMsg() : null, "");
        DebugLog.info(logBuilder.append(csjAdError != null ? Integer.valueOf(csjAdError.getCode()) : null).toString());
        String slotId = adUnit.slotId;
        if (csjAdError != null) {
            csjAdError.getMsg();
        }
        String model = ModelInfo.current.mName;
        String adUnitId = adUnit.adItem.adUnitId;
        AdReporter.reportLoadFail(slotId, model);
        ((SplashStateListener) listener).onFail(csjAdError != null ? csjAdError.getMsg() : null);
    }

    @Override
    public void onSplashLoadSuccess(@Nullable CSJSplashAd ad) {
        DebugLog.info(StringHelper.decode(StringDecoder.decrypt("")));
    }

    @Override
    public void onSplashRenderFail(@Nullable CSJSplashAd ad, @Nullable CSJAdError csjAdError) {
    }

    @Override
    public void onSplashRenderSuccess(@Nullable CSJSplashAd ad) {
        DebugLog.info(StringHelper.decode(StringDecoder.decrypt("")));

        // A null ad still yields a view and a success call; only the show listener is skipped.
        if (ad != null) {
            ad.setSplashAdListener(new SplashShowListener(this));
        }
        String slotId = adUnit.slotId;
        String model = ModelInfo.current.mName;
        String adUnitId = adUnit.adItem.adUnitId;
        AdReporter.reportLoadSuccess(slotId, model);
        CsjSplashAdView adView = new CsjSplashAdView(ad, adUnit.slotId, index);
        ((SplashStateListener) listener).callback.onSuccess(adView);
    }
}
