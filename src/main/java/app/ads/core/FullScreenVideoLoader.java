/*
 * Loads full-screen video ads for an AdSpec. show needs a non-empty ad unit id and an SDK
 * initializer that reports itself initialized. It then builds an AdSlot and starts an asynchronous
 * load whose outcome arrives through FullScreenLoadListener, which also fills in fullScreenAd. If
 * the id is empty or the SDK is not initialized, a CONFIG_ERROR goes to the listener at once.
 */
package app.ads.core;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

import java.util.Random;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FullScreenVideoLoader extends AdPresenter {
    public TTFullScreenVideoAd fullScreenAd;
    public int randomSeed = 12333;

    @Override
    public void show(@NotNull AdSpec request, @NotNull AdPresenter.ShowListener listener) {
        Preconditions.checkNotNullArgument(request, StringCodec.decode(StringDecoder.decode("")));
        Preconditions.checkNotNullArgument(listener, StringCodec.decode(StringDecoder.decode("")));

        StringBuilder sb = new StringBuilder();
        LogHelper.appendDecoded("", sb);
        // Logs the whole callback config; a null callback is appended as text here but fails at
        // the ad unit id check below.
        DebugLog.debug(sb.append(this.callback).toString());

        if (!TextUtils.isEmpty(this.callback.adUnitId)) {
            AdSdkInitializer adSdkProvider = AdSdkInitializer.getInstance();
            // A missing initializer leaves initialized null, and that case ends in an exception
            // rather than a config error.
            Boolean initialized = null;
            if (adSdkProvider != null) {
                initialized = adSdkProvider.initialized;
            }
            if (initialized == null) {
                Preconditions.throwDefault();
                throw null;
            }
            if (initialized) {
                TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(CurrentActivityHolder.getCurrentActivity());
                // Uses the configured ad unit id as code id, orientation 1, and a muted mediation
                // slot at volume 0.7 with bid notification off.
                AdSlot slot = new AdSlot.Builder().setCodeId(this.callback.adUnitId).setOrientation(1)
                        .setMediationAdSlot(new MediationAdSlot.Builder().setMuted(true).setVolume(0.7f).setBidNotify(false).build())
                        .build();
                adNative.loadFullScreenVideoAd(slot, new FullScreenLoadListener(this, request, listener));
                return;
            }
        }

        DebugLog.debug(StringCodec.decode(StringDecoder.decode("")));
        // On this path the listener must also be an InterstitialAdListener, or the cast below
        // throws ClassCastException.
        AdErrorInfo errorInfo = new AdErrorInfo(request, AdTypeInfo.FULL_SCREEN_VIDEO, AdErrorCode.CONFIG_ERROR, StringCodec.decode(StringDecoder.decode("")));
        ((InterstitialAdListener) listener).onLoaded(errorInfo);
        Random random = new Random();
        random.nextInt(random.nextInt(randomSeed) > 10 ? 12 : 11122);
    }

    @Override
    @NotNull
    public AdTypeInfo createResult() {
        return AdTypeInfo.FULL_SCREEN_VIDEO;
    }


    public FullScreenVideoLoader(@Nullable Context context, @Nullable BaseAdConfig.AdConfig callback) {
        super(context, callback);
    }
}
