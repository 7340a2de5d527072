/*
 * Loads a Tencent unified interstitial ad for the resumed activity and turns its SDK events into
 * ShowListener calls. show checks its arguments and then needs a current BaseAdConfig; without one
 * it reports a NO_CONFIG LoadErrorDetail and stops. With one it creates the UnifiedInterstitialAD
 * with the inherited unit id, attaches an event listener, a media listener and a muted auto-play
 * video option, and starts loading. The created ad is kept in the ad field, which the receive
 * callback reads to wrap the loaded ad.
 */
package app.ads.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import ddw.paz.log.LocalLogTag;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 腾讯广点通插屏广告适配器。
 */
@LocalLogTag("TencentInterstitialAdEngine")
public final class TencentInterstitialAdapter extends AdPresenter {

    /**
     * Set in show before loadAD and replaced on each show call that has a config, so a receive
     * event reads the most recently created ad.
     */
    @Nullable
    public UnifiedInterstitialAD ad;

    /**
     * 构造一个广点通插屏适配器。
     *
     * @param context 上下文
     * @param callback 广告位配置
     */

    public TencentInterstitialAdapter(@Nullable Context context, @Nullable BaseAdConfig.AdConfig callback) {
        super(context,callback);
    }

    @NotNull
    @Override
    public ModelInfo createResult() {
        return ModelInfo.TENCENT_INTERSTITIAL;
    }


    /**
     * 加载插屏广告，结果通过监听器回调；取不到当前配置时直接回调失败。
     */
    @Override
    public void show(@NotNull final AdSpec spec, @NotNull final ShowListener listener) {
        Preconditions.checkNotNullArgument(spec, StringCodec.decode(
                StringDecoder.decrypt("")));
        Preconditions.checkNotNullArgument(listener, StringCodec.decode(
                StringDecoder.decrypt("")));
        // The ad is built with the activity that is resumed at call time, not with the context
        // given to the constructor.
        final Activity activity = CurrentActivityHolder.getResumedActivity();
        BaseAdConfig creationParams = AdConfigProvider.getCurrentConfig();
        if (creationParams != null) {
            String.valueOf(creationParams.getConfigValue(
                    StringCodec.decode(StringDecoder.decrypt(""))));
            AdLogger.debug(StringCodec.decode(StringDecoder.decrypt("")));
            // The unit id comes from the inherited callback config; creationParams only decides
            // whether loading happens at all.
            ad = new UnifiedInterstitialAD(activity, callback.adUnitId, new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    LogHelper.warnDecoded("");
                    // The field is copied to a local so that the null check and the wrapping use
                    // the same instance. If it is null, throwDefault runs and nothing is passed
                    // on.
                    UnifiedInterstitialAD interstitialAd = ad;
                    if (interstitialAd == null) {
                        Preconditions.throwDefault();
                        return;
                    }
                    // A received ad is wrapped in InterstitialAdWrapper and passed to the listener
                    // through onFailed.
                    listener.onFailed(new InterstitialAdWrapper(interstitialAd));
                }

                @Override
                public void onVideoCached() {
                    LogHelper.warnDecoded("");
                }

                @Override
                @SuppressLint("DefaultLocale")
                public void onNoAD(@NotNull AdError adError) {
                    Preconditions.checkNotNullArgument(adError, StringCodec.decode(StringDecoder.decrypt("")));
                    LoadErrorDetail outcome;
                    // SDK error codes map to reasons: 5004 no fill, 5001 server error, 3001
                    // network error and 2002 SDK error. For example, code 3001 yields
                    // NETWORK_ERROR carrying the SDK message.
                    switch (adError.getErrorCode()) {
                        case 5004:
                            outcome = new LoadErrorDetail(spec, ModelInfo.TENCENT_INTERSTITIAL, Reason.NO_FILL,
                                    adError.getErrorMsg());
                            break;
                        case 5001:
                            outcome = new LoadErrorDetail(spec, ModelInfo.TENCENT_INTERSTITIAL, Reason.SERVER_ERROR,
                                    adError.getErrorMsg());
                            break;
                        case 3001:
                            outcome = new LoadErrorDetail(spec, ModelInfo.TENCENT_INTERSTITIAL, Reason.NETWORK_ERROR,
                                    adError.getErrorMsg());
                            break;
                        case 2002:
                            outcome = new LoadErrorDetail(spec, ModelInfo.TENCENT_INTERSTITIAL, Reason.SDK_ERROR,
                                    adError.getErrorMsg());
                            break;
                        // Any other code becomes OTHER, with a detail text formatted from the code
                        // and the SDK message.
                        default:
                            String detail = String.format(StringCodec.decode(
                                    StringDecoder.decrypt("")), adError.getErrorCode(), adError.getErrorMsg());
                            Preconditions.checkState(detail, StringCodec.decode(
                                    StringDecoder.decrypt("")));
                            outcome = new LoadErrorDetail(spec, ModelInfo.TENCENT_INTERSTITIAL, Reason.OTHER, detail);
                            break;
                    }
                    // customMessage is overwritten with the raw SDK message for every reason,
                    // including OTHER, whose detail already holds the formatted text.
                    outcome.customMessage = adError.getErrorMsg();
                    String msg = StringCodec.decode(StringDecoder.decrypt("")) + outcome;
                    AdLogger.debug(msg);
                    // The failure detail is delivered through listener.onLoaded before the last
                    // debug log.
                    listener.onLoaded(outcome);
                    String failText = String.format(StringCodec.decode(
                            StringDecoder.decrypt("")), adError.getErrorCode(), adError.getErrorMsg());
                    Preconditions.checkState(failText, StringCodec.decode(
                            StringDecoder.decrypt("")));
                    AdLogger.debug(failText);
                }

                @Override
                public void onADOpened() {
                    // 未使用
                }

                @Override
                public void onADExposure() {
                    LogHelper.warnDecoded("");
                    // Exposure is the event that triggers onShow; the open, leave-application and
                    // render callbacks are only logged or ignored.
                    listener.onShow();
                }

                @Override
                public void onADClicked() {
                    LogHelper.warnDecoded("");
                    listener.onAdClicked();
                }

                @Override
                public void onADLeftApplication() {
                    LogHelper.warnDecoded("");
                }

                @Override
                public void onADClosed() {
                    listener.onAdClosed();
                    AdLogger.debug(StringCodec.decode(StringDecoder.decrypt("")));
                }

                @Override
                public void onRenderSuccess() {
                    LogHelper.warnDecoded("");
                }

                @Override
                public void onRenderFail() {
                    LogHelper.warnDecoded("");
                }
            });
            // The media listener and video option are set before loadAD is called, so they are in
            // place when loading starts.
            ad.setMediaListener(new InterstitialVideoListener());
            // Video ads start muted, and the auto-play policy is passed as the raw value 1.
            VideoOption option = new VideoOption.Builder()
                    .setAutoPlayMuted(true)
                    .setAutoPlayPolicy(1)
                    .build();
            ad.setVideoOption(option);
            ad.loadAD();
        } else {
            // Without a current config no ad is created, and the listener gets a NO_CONFIG detail
            // through onLoaded.
            LoadErrorDetail outcome = new LoadErrorDetail(spec, ModelInfo.TENCENT_INTERSTITIAL, Reason.NO_CONFIG,
                    StringCodec.decode(StringDecoder.decrypt("")));
            listener.onLoaded(outcome);
        }
    }
}
