/*
 * Loads a Kuaishou splash-screen ad for one placement and passes its lifecycle on to a
 * SplashStateListener. load checks that the SDK is initialised and that the position id is
 * numeric, builds a KsScene and asks the SDK load manager for a splash ad. On success the ad's
 * view is stored in splashView, wrapped with the listener in a ContentViewHolder and handed to the
 * listener's callback. Clicks, skips, show end and errors go to the same listener. Each callback
 * casts the listener, so it must be a SplashStateListener.
 */
package app.ads.core;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class KuaishouSplashAdapter extends AdUnit {
    /**
     * The placement id is used only as the tag for AdReporter calls; the SDK request uses
     * adItem.adUnitId instead.
     */
    public final String placementId;
    /**
     * Holds the view of the latest splash ad that loaded. It is set inside onSplashScreenAdLoad
     * before being wrapped for the callback, and stays null until a load succeeds.
     */
    public View splashView;

    /**
     * 构造快手开屏广告加载器。
     */

    public KuaishouSplashAdapter(@Nullable Context context, @Nullable BaseAdConfig.AdConfig creationParams,
            @NotNull String str) {
        super(context,creationParams);
        Preconditions.checkNotNullArgument(str, StringCodec.decode(
                StringDecoder.decrypt("")));
        placementId = str;
    }

    @Override
    public void load(@NotNull final AdEventListener listener, int caseIndex) {
        Preconditions.checkNotNullArgument(listener, StringCodec.decode(
                StringDecoder.decrypt("")));
        // When the SDK is not initialised, initialisation starts with the current config but this
        // request fails at once, so a later load call is needed to get an ad.
        if (!KsSdkManager.getInstance().isInitialized()) {
            KsSdkManager.getInstance().init(AdConfigProvider.getCurrentConfig());
            String msg = StringCodec.decode(StringDecoder.decrypt(""));
            ((SplashStateListener) listener).onFailed(msg);
            return;
        }
        // The unit id must parse to a nonzero long. "123456" gives 123456, while null, "abc" or
        // "0" all end at 0 and fail the request below.
        long posId = 0L;
        try {
            posId = Long.parseLong(adItem.adUnitId);
        } catch (Exception e) {
            posId = 0L;
        }
        if (posId == 0L) {
            String msg = StringCodec.decode(StringDecoder.decrypt(""));
            ((SplashStateListener) listener).onFailed(msg);
            return;
        }
        // The request report is sent only once the request is about to go out, so the early
        // failures above produce no report.
        AdReporter.reportTypeE(placementId, ModelInfo.KUAISHOU_SPLASH.mName);
        KsScene scene = new KsScene.Builder(posId).build();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager != null) {
            loadManager.loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                // onError：SDK 侧错误回调
                @Override
                public void onError(int code, @NotNull String message) {
                    Preconditions.checkNotNullArgument(message, StringCodec.decode(
                            StringDecoder.decrypt("")));
                    // The error is logged and reported as a failure, then formatted with Locale.US
                    // whatever the device locale is, and that text is passed to onFailed.
                    String errMsg = StringCodec.decode(StringDecoder.decrypt("")) + code +
                            StringCodec.decode(StringDecoder.decrypt("")) + message;
                    AdLogger.info(errMsg);
                    String.valueOf(code);
                    AdReporter.reportTypeI(placementId, ModelInfo.KUAISHOU_SPLASH.mName);
                    Locale locale = Locale.US;
                    Preconditions.checkState(locale, StringCodec.decode(
                            StringDecoder.decrypt("")));
                    String msg = String.format(locale,
                            StringCodec.decode(StringDecoder.decrypt("")), code, message);
                    LogHelper.logDecoded("", msg);
                    ((SplashStateListener) listener).onFailed(msg);
                }

                @Override
                public void onRequestResult(int code) {

                }

                // onSplashScreenAdLoad：广告加载完成
                @Override
                public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ad) {
                    // A null ad counts as a failure: it is reported and logged, and the listener
                    // gets onFailed just as for SDK errors.
                    if (ad == null) {
                        StringCodec.decode(StringDecoder.decrypt(""));
                        AdReporter.reportTypeI(placementId, ModelInfo.KUAISHOU_SPLASH.mName);
                        AdLogger.info(StringCodec.decode(StringDecoder.decrypt("")));
                        String msg = StringCodec.decode(StringDecoder.decrypt(""));
                        ((SplashStateListener) listener).onFailed(msg);
                        return;
                    }
                    // getView builds the splash view with this adapter's context. The interaction
                    // listener below maps SDK events onto the SplashStateListener.
                    splashView = ad.getView(context, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            // The click is reported before the listener hears of it; skip and show
                            // end follow the same report-then-notify order.
                            AdReporter.reportKindU(placementId, ModelInfo.KUAISHOU_SPLASH.mName);
                            ((SplashStateListener) listener).onClicked();
                        }

                        @Override
                        public void onAdShowError(int code, @NotNull String message) {
                            Preconditions.checkNotNullArgument(message, StringCodec.decode(
                                    StringDecoder.decrypt("")));
                            // Show errors take the same log, Locale.US format and onFailed path as
                            // load errors, but without the failure report.
                            String errMsg = StringCodec.decode(StringDecoder.decrypt("")) + code +
                                    StringCodec.decode(StringDecoder.decrypt("")) + message;
                            AdLogger.info(errMsg);
                            Locale locale = Locale.US;
                            Preconditions.checkState(locale, StringCodec.decode(
                                    StringDecoder.decrypt("")));
                            String msg = String.format(locale,
                                    StringCodec.decode(StringDecoder.decrypt("")), code, message);
                            LogHelper.logDecoded("", msg);
                            ((SplashStateListener) listener).onFailed(msg);
                        }

                        @Override
                        public void onAdShowStart() {
                            // Show start is only reported and logged; the listener is not
                            // notified.
                            AdReporter.reportTypeN(placementId, ModelInfo.KUAISHOU_SPLASH.mName);
                            AdLogger.info(StringCodec.decode(StringDecoder.decrypt("")));
                        }

                        @Override
                        public void onSkippedAd() {
                            AdReporter.reportTypeP(placementId, ModelInfo.KUAISHOU_SPLASH.mName);
                            ((SplashStateListener) listener).onSkipped();
                        }

                        @Override
                        public void onAdShowEnd() {
                            AdReporter.reportKindL(placementId, ModelInfo.KUAISHOU_SPLASH.mName);
                            ((SplashStateListener) listener).onShowEnd();
                        }

                        // onDownloadTipsDialogShow：下载提示弹窗展示
                        @Override
                        public void onDownloadTipsDialogShow() {

                        }

                        // onDownloadTipsDialogDismiss：下载提示弹窗关闭
                        @Override
                        public void onDownloadTipsDialogDismiss() {

                        }

                        // onDownloadTipsDialogCancel：下载提示弹窗取消
                        @Override
                        public void onDownloadTipsDialogCancel() {

                        }
                    });
                    // The load-success report is sent before the holder is built and delivered.
                    AdReporter.reportKindZ(placementId, ModelInfo.KUAISHOU_SPLASH.mName);
                    ContentViewHolder holder = new ContentViewHolder(splashView, listener);
                    // The result goes through the callback held by the listener, not through the
                    // listener itself. A null callback leads to Preconditions.throwDefault and
                    // nothing is delivered.
                    SplashLoadRequest.Callback callback = ((SplashStateListener) listener).callback;
                    if (callback == null) {
                        Preconditions.throwDefault();
                        return;
                    }
                    callback.onLoaded(holder);
                }

            });
            // Returning here leaves the throwDefault below for the case where the SDK gives no
            // load manager, in which nothing is requested and the listener is not notified.
            return;
        }
        Preconditions.throwDefault();
    }

}
