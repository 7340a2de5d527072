/*
 * Loads one interstitial ad through KsAdSDK for the configured slot and hands the outcome to a
 * ShowListener. show rejects an empty ad unit id, an uninitialised KsSdkManager, or an id that
 * does not parse to a non-zero long. Each rejection sends an AdErrorInfo through
 * listener.onLoaded. Otherwise it builds a KsScene from the numeric id and calls
 * loadInterstitialAd. In this class failures go to listener.onLoaded, and a loaded ad goes to
 * listener.onFailed wrapped in InterstitialAdShower.
 */
package app.ads.core;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class KsInterstitialAdLoader extends AdPresenter {

    public KsInterstitialAdLoader(@Nullable Context context, @Nullable BaseAdConfig.AdConfig configItem) {
        super(context, configItem);
    }

    @NotNull
    @Override
    public ModelInfo createResult() {
        // The same value tags every AdErrorInfo this loader produces.
        return ModelInfo.KS_INTERSTITIAL;
    }

    @Override
    public void show(@NotNull final AdSpec spec, @NotNull final ShowListener listener) {
        Checks.checkNotNullArgument(spec, StringHelper.decode(StringDecoder.decode("")));
        Checks.checkNotNullArgument(listener, StringHelper.decode(StringDecoder.decode("")));
        // callback is inherited from AdPresenter; its adUnitId must be non-empty and numeric.
        if (TextUtils.isEmpty(callback.adUnitId)) {
            listener.onLoaded(new AdErrorInfo(spec, ModelInfo.KS_INTERSTITIAL, Reason.INVALID_ARGUMENT, StringHelper.decode(StringDecoder.decode(""))));
        } else {
            KsSdkManager sdkManager = KsSdkManager.getInstance();
            if (sdkManager == null) {
                Checks.throwNpe();
                throw null;
            }
            // An uninitialised manager is told to initialise with the current config, and this
            // call fails at once without retrying; a later show call is needed once initialisation
            // completes.
            if (!sdkManager.isInitialized()) {
                sdkManager = KsSdkManager.getInstance();
                if (sdkManager == null) {
                    Checks.throwNpe();
                    throw null;
                }
                sdkManager.init(AdConfigProvider.getCurrentConfig());
                listener.onLoaded(new AdErrorInfo(spec, ModelInfo.KS_INTERSTITIAL, Reason.INVALID_ARGUMENT, StringHelper.decode(StringDecoder.decode(""))));
            } else {
                long adUnitId = 0L;

                // A parse exception is swallowed and leaves the id at 0. Both "abc" and a literal
                // "0" therefore end in INVALID_ARGUMENT below.
                try {
                    adUnitId = Long.parseLong(callback.adUnitId);
                } catch (Exception e) {
                }
                if (adUnitId == 0L) {
                    listener.onLoaded(new AdErrorInfo(spec, ModelInfo.KS_INTERSTITIAL, Reason.INVALID_ARGUMENT, StringHelper.decode(StringDecoder.decode(""))));
                    return;
                }
                DebugLog.info(StringHelper.decode(StringDecoder.decode("")) + adUnitId);
                KsScene scene = new KsScene.Builder(adUnitId).build();
                KsLoadManager loadManager = KsAdSDK.getLoadManager();
                if (loadManager == null) {
                    Checks.throwNpe();
                    throw null;
                }
                loadManager.loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
                    @Override
                    public void onInterstitialAdLoad(@Nullable List<? extends KsInterstitialAd> ads) {
                        // Only the first ad in the list is used; a null or empty list is reported
                        // as LOAD_FAILED.
                        if (ads != null && !ads.isEmpty()) {
                            DebugLog.info(StringHelper.decode(StringDecoder.decode("")));
                            KsInterstitialAd interstitialAd = ads.get(0);
                            // The interaction listener is attached before the ad is handed on, so
                            // later events from that ad reach the same ShowListener.
                            interstitialAd.setAdInteractionListener(new InterstitialListener(listener));
                            listener.onFailed(new InterstitialAdShower(interstitialAd));
                        } else {
                            StringBuilder builder = new StringBuilder();
                            StringBuilderUtils.appendDecoded("", builder);
                            DebugLog.info(builder.append(Reason.LOAD_FAILED).append(StringHelper.decode(StringDecoder.decode(""))).toString());
                            String message = StringHelper.decode(StringDecoder.decode(""));
                            listener.onLoaded(new AdErrorInfo(spec, ModelInfo.KS_INTERSTITIAL, Reason.LOAD_FAILED, message));
                        }
                    }

                    @Override
                    public void onError(int code, @NotNull String msg) {
                        Checks.checkNotNullArgument(msg, StringHelper.decode(StringDecoder.decode("")));
                        DebugLog.info(StringHelper.decode(StringDecoder.decode("")) + code
                                + StringHelper.decode(StringDecoder.decode("")) + msg);
                        // The SDK message is appended to the failure text, while the numeric code
                        // is only logged.
                        listener.onLoaded(new AdErrorInfo(spec, ModelInfo.KS_INTERSTITIAL, Reason.LOAD_FAILED, StringHelper.decode(StringDecoder.decode("")) + msg));
                    }

                    @Override
                    public void onRequestResult(int adNumber) {
                        DebugLog.info(StringHelper.decode(StringDecoder.decode("")));
                    }
                });
            }
        }
    }
}
