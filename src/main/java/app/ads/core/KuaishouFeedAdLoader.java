/*
 * Loads one Kuaishou feed ad for a request. It checks the placement id and that the Kuaishou SDK
 * is ready, works out a width in dp from the config, the request or the screen, and converts that
 * width to pixels. It then asks Kuaishou's load manager for a config feed ad. Each failed check
 * reports CONFIG_ERROR to the listener and returns without loading. Results of a started load go
 * to FeedAdListener.
 */
package app.ads.core;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.Random;

import org.jetbrains.annotations.NotNull;

/**
 * 信息流广告加载器
 */
public final class KuaishouFeedAdLoader extends AdAdapter {
    public int randomBound = 12333;

    public KuaishouFeedAdLoader(@NotNull Context context, @NotNull BaseAdConfig.AdConfig callback) {
        super(context, callback);
        Preconditions.checkNotNullArgument(context, StringCodec.decode(StringDecoder.decode("")));
        Preconditions.checkNotNullArgument(callback, StringCodec.decode(StringDecoder.decode("")));
    }

    @Override
    @NotNull
    public ModelInfo createAd() {
        // Names Kuaishou as the network this adapter serves.
        return ModelInfo.KUAISHOU;
    }

    @Override
    public void load(@NotNull AdRequest request, @NotNull AdDimension size, @NotNull AdAdapter.ShowListener listener) {
        Preconditions.checkNotNullArgument(request, StringCodec.decode(StringDecoder.decode("")));
        Preconditions.checkNotNullArgument(size, StringCodec.decode(StringDecoder.decode("")));
        Preconditions.checkNotNullArgument(listener, StringCodec.decode(StringDecoder.decode("")));
        BaseAdConfig.AdConfig adConfig = callback;
        // If no placement ID, report an error and return early
        if (adConfig != null && adConfig.adUnitId == null) {
            AdErrorInfo error = new AdErrorInfo(request, ModelInfo.KUAISHOU, AdErrorCode.CONFIG_ERROR,
                                               StringCodec.decode(StringDecoder.decode("")));
            listener.onAdError(error);
            Random random = new Random();
            random.nextInt(random.nextInt(randomBound) > 10 ? 12 : 11122);
            return;
        }

        // Check SDK initialization
        KsSdkManager sdkManager = KsSdkManager.getInstance();
        // A missing SDK manager is handed to Preconditions.throwDefault before the manager is
        // used.
        if (sdkManager == null) Preconditions.throwDefault();
        // When the SDK is not ready, initialization starts with the current config, but this
        // request still fails with CONFIG_ERROR instead of waiting for it.
        if (!sdkManager.isInitialized()) {
            KsSdkManager sdkManager2 = KsSdkManager.getInstance();
            if (sdkManager2 == null) Preconditions.throwDefault();
            sdkManager2.init(AdConfigProvider.getCurrentConfig());
            AdErrorInfo error = new AdErrorInfo(request, ModelInfo.KUAISHOU, AdErrorCode.CONFIG_ERROR,
                                               StringCodec.decode(StringDecoder.decode("")));
            AdAdapter.ShowListener adResultCallback = listener;
            adResultCallback.onAdError(error);
            return;
        }

        // Get screen metrics
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The WindowManager comes from the holder's context, not from this.context; with no
        // context or no service, NullableCastException is thrown.
        Context ctx = CurrentActivityHolder.getContext();
        Object systemService = ctx != null ? ctx.getSystemService(StringCodec.decode(StringDecoder.decode(""))) : null;
        if (systemService == null) {
            throw new NullableCastException(StringCodec.decode(StringDecoder.decode("")));
        }
        ((WindowManager) systemService).getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        DensityUtil environment = DensityUtil.INSTANCE;
        Context applicationContext = this.context;
        Preconditions.checkState(applicationContext, StringCodec.decode(StringDecoder.decode("")));
        int widthDp = DensityUtil.pxToDp(applicationContext, widthPixels);
        int configWidth = callback.getWidth();
        callback.getHeight();
        int requestedWidth = size.width;
        // Width precedence: the config width unless it is MIN_VALUE or 0, then the request width
        // unless it is -1, then the screen width in dp. Example: config 0 and request 320 give
        // 320, and config 300 gives 300 whatever the request is.
        if (configWidth != Integer.MIN_VALUE && configWidth != 0) {
            widthDp = configWidth;
        } else if (requestedWidth != -1) {
            widthDp = requestedWidth;
        }

        // Parse ad unit id
        Long unitId = null;
        long fallbackId = 0L;
        // A null or non-numeric id is swallowed and falls back to 0, and the check below reports 0
        // as a config error.
        try {
            String idString = callback.adUnitId;
            if (idString != null) {
                unitId = Long.parseLong(idString);
            }
        } catch (Exception e) {
        }

        if (unitId == null) {
            unitId = Long.valueOf(fallbackId);
        }
        if (unitId == 0) {
            AdErrorInfo error = new AdErrorInfo(request, ModelInfo.KUAISHOU, AdErrorCode.CONFIG_ERROR,
                                               StringCodec.decode(StringDecoder.decode("")));
            listener.onAdError(error);
            return;
        }

        // Calculate width in pixels; 0 and 1 mean the full screen width
        int widthPx;
        if (widthDp != 0 && widthDp != 1) {
            DensityUtil environment2 = DensityUtil.INSTANCE;
            Context ctx3 = this.context;
            Preconditions.checkState(ctx3, StringCodec.decode(StringDecoder.decode("")));
            // Any other dp width is converted to pixels by DensityUtil against this.context.
            widthPx = DensityUtil.dpToPx(ctx3, (float) widthDp);
        } else {
            Context ctx2 = this.context;
            Preconditions.checkState(ctx2, StringCodec.decode(StringDecoder.decode("")));
            Resources resources = ctx2.getResources();
            Preconditions.checkState(resources, StringCodec.decode(StringDecoder.decode("")));
            float density = resources.getDisplayMetrics().density;
            Resources resources2 = ctx2.getResources();
            Preconditions.checkState(resources2, StringCodec.decode(StringDecoder.decode("")));
            // The full width is taken in pixels straight from this.context's display metrics, with
            // no dp conversion.
            widthPx = (int) (float) resources2.getDisplayMetrics().widthPixels;
        }

        // Build the scene and load the ad
        DebugLog.debug(StringCodec.decode(StringDecoder.decode("")) + widthPx);
        listener.onClosed();
        // Kuaishou receives the width in pixels together with the numeric placement id.
        KsScene scene = new KsScene.Builder(unitId).width(widthPx).build();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null) {
            Preconditions.throwDefault();
        }
        // FeedAdListener is handed both the listener and the request for reporting the outcome.
        loadManager.loadConfigFeedAd(scene, new FeedAdListener(listener, request));
    }
}
