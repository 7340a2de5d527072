/*
 * Requests a single feed ad from the SDK for the adapter's unit id and reports the result through
 * the ShowListener. load first checks that the SDK initializer reports it is ready, then settles a
 * display size in dp, converts it to pixels for the request and asks for one ad. A returned ad is
 * rendered, and once rendering succeeds its view is wrapped in an ExpressFeedView and passed to
 * onAdLoaded. Errors and empty results become AdErrorInfo objects tagged with ModelInfo.CSJ.
 */
package app.ads.core;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FeedAdLoader extends AdAdapter {
    public FeedAdLoader(@Nullable Context context, @Nullable AdConfig.PlatformConfig adConfig) {
        super(context, adConfig);
    }


    @Override
    @NotNull
    public ModelInfo createAd() {
        return ModelInfo.CSJ;
    }

    @Override
    public void load(@NotNull final AdRequest adRequest, @NotNull final AdDimension adSize,
                     @NotNull final AdAdapter.ShowListener showListener) {
        AdSdkInitializer initializer = AdSdkInitializer.getInstance();
        Boolean initialized = initializer != null ? initializer.initialized : null;
        // Without an initialized SDK no request is made, and the listener gets NOT_INITIALIZED.
        if (!initialized) {
            AdErrorInfo errorInfo = new AdErrorInfo(adRequest, ModelInfo.CSJ, AdErrorCode.NOT_INITIALIZED,
                    StringResolver.resolve(StringDecoder.decode("")));
            showListener.onAdError(errorInfo);
            return;
        }
        // onClosed is sent before the request is built, on every load that passes the init check.
        showListener.onClosed();
        final TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(CurrentActivityHolder.getCurrentActivity());
        DisplayMetrics showSize = new DisplayMetrics();

        // Screen metrics supply the width fallback: the display width in pixels is turned into dp
        // by DensityUtil.pxToDp.
        Object windowService = null;
        Context appContext = CurrentActivityHolder.getContext();
        if (appContext != null) {
            windowService = appContext.getSystemService(StringResolver.resolve(StringDecoder.decode("")));
        }
        ((WindowManager) windowService).getDefaultDisplay().getMetrics(showSize);

        int showWidth = DensityUtil.pxToDp(this.context, showSize.widthPixels);
        int showHeight = 0;
        int callbackWidth = this.callback.getWidth();
        int callbackHeight = this.callback.getHeight();
        int adWidth = adSize.width;
        int adHeight = adSize.height;
        // Width order: the callback's width unless it is Integer.MIN_VALUE or 0, then the
        // requested width unless it is -1, else the screen width; for example, callback 0 and
        // adSize 320 give 320.
        if (callbackWidth != Integer.MIN_VALUE && callbackWidth != 0) {
            showWidth = callbackWidth;
        } else if (adWidth != -1) {
            showWidth = adWidth;
        }


        // Height differs: a callback height of 0 is kept, and when neither source gives a height
        // it stays 0.
        if (callbackHeight != Integer.MIN_VALUE) {
            showHeight = callbackHeight;
        } else if (adHeight != -1) {
            showHeight = adHeight;
        }

        AdLogger.debug(StringResolver.resolve(StringDecoder.decode("")) + callbackWidth
                + StringResolver.resolve(StringDecoder.decode("")) + callbackHeight
                + StringResolver.resolve(StringDecoder.decode("")) + showWidth
                + StringResolver.resolve(StringDecoder.decode("")) + showHeight
                + StringResolver.resolve(StringDecoder.decode("")) + adWidth
                + StringResolver.resolve(StringDecoder.decode("")) + adHeight);
        // The request is reported with the slot id and platform name before it is sent, whether or
        // not it later succeeds.
        AdReporter.reportRequest(adRequest.slotId, ModelInfo.CSJ.mName);
        // dp values to pixels, rounded
        int widthPx = (int) (showWidth * 1.0F * this.context.getResources().getDisplayMetrics().density + 0.5F);
        int heightPx = (int) (showHeight * 1.0F * this.context.getResources().getDisplayMetrics().density + 0.5F);
        // The mediation extras carry a muted autoplay video option with policy 1, the values 1000
        // and 2000, and a no-confirm download policy, each under a key resolved at run time.
        MediationAdSlot mediationAdSlot = new MediationAdSlot.Builder()
                .setExtraObject(StringResolver.resolve(StringDecoder.decode("")),
                        new VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(1).build())
                .setExtraObject(StringResolver.resolve(StringDecoder.decode("")), 1000)
                .setExtraObject(StringResolver.resolve(StringDecoder.decode("")), 2000)
                .setExtraObject(StringResolver.resolve(StringDecoder.decode("")), DownAPPConfirmPolicy.NOConfirm)
                .build();
        AdSlot adSlot = new AdSlot.Builder().setCodeId(this.callback.adUnitId).setImageAcceptedSize(widthPx, heightPx)
                .setAdCount(1).setMediationAdSlot(mediationAdSlot).build();
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, @Nullable String msg) {
                String errorMessage = StringResolver.resolve(StringDecoder.decode("")) + msg;
                showListener.onAdError(new AdErrorInfo(adRequest, ModelInfo.CSJ, AdErrorCode.LOAD_FAILED, errorMessage));
            }

            @Override
            public void onFeedAdLoad(@Nullable List<TTFeedAd> ads) {
                // Only the first ad is used, matching the count of 1 requested; a null or empty
                // list ends in NO_AD.
                if (ads != null && !ads.isEmpty()) {
                    final TTFeedAd ad = ads.get(0);
                    View adView = ad.getAdView();
                    ad.setDislikeCallback(CurrentActivityHolder.getResumedActivity(), new DislikeCallback(adView));
                    ad.setExpressRenderListener(new TTNativeAd.ExpressRenderListener() {
                        @Override
                        public void onRenderSuccess(@Nullable View view, float widthDp, float heightDp, boolean isExpress) {
                            AdLogger.debug(StringResolver.resolve(StringDecoder.decode(""))
                                    + widthDp + StringResolver.resolve(StringDecoder.decode("")) + heightDp);
                            // The view is read again from the ad after rendering rather than
                            // reusing the one taken before render.
                            View renderedView = ad.getAdView();
                            showListener.onAdLoaded(new ExpressFeedView(ad, renderedView, showListener));
                        }
                    });
                    // Rendering starts only after the render listener is set, so its success
                    // reaches the listener set above.
                    ad.render();
                    return;
                }
                AdErrorInfo errorInfo = new AdErrorInfo(adRequest, ModelInfo.CSJ, AdErrorCode.NO_AD,
                        StringResolver.resolve(StringDecoder.decode("")));
                showListener.onAdError(errorInfo);
            }
        });
    }
}
