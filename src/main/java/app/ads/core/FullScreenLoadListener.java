/*
 * Receives the result of one full-screen video load started by FullScreenVideoLoader and passes it
 * to the caller's ShowListener. A failure becomes an AdErrorInfo tagged FULL_SCREEN_VIDEO and goes
 * out through listener.onLoaded. A successful load is kept on the loader and wired to a
 * FullScreenInteractionListener for later show events. It then goes out through listener.onFailed,
 * wrapped in a FullScreenAdHolder. The cache callbacks only check their argument.
 */
package app.ads.core;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import org.jetbrains.annotations.NotNull;

public final class FullScreenLoadListener implements TTAdNative.FullScreenVideoAdListener {
    public final FullScreenVideoLoader loader;
    public final AdSpec request;
    public final AdPresenter.ShowListener listener;

    @Override
    public void onError(int code, @NotNull String message) {
        Preconditions.checkNotNullArgument(message, StringCodec.decode(StringDecoder.decode("")));
        DebugLog.debug(StringCodec.decode(StringDecoder.decode("")) + code
                + StringCodec.decode(StringDecoder.decode("")) + message);
        AdErrorInfo errorInfo;
        // Known SDK codes get their own categories: -8 frequency limit, -2 network error, 20001 no
        // fill and 40004 config error; every other code becomes OTHER_ERROR.
        switch (code) {
            case -8:
                errorInfo = new AdErrorInfo(request, AdTypeInfo.FULL_SCREEN_VIDEO, AdErrorCode.FREQUENCY_LIMIT, StringCodec.decode(StringDecoder.decode("")));
                break;
            case -2:
                errorInfo = new AdErrorInfo(request, AdTypeInfo.FULL_SCREEN_VIDEO, AdErrorCode.NETWORK_ERROR, StringCodec.decode(StringDecoder.decode("")));
                break;
            case 20001:
                errorInfo = new AdErrorInfo(request, AdTypeInfo.FULL_SCREEN_VIDEO, AdErrorCode.NO_FILL, StringCodec.decode(StringDecoder.decode("")));
                break;
            case 40004:
                errorInfo = new AdErrorInfo(request, AdTypeInfo.FULL_SCREEN_VIDEO, AdErrorCode.CONFIG_ERROR, StringCodec.decode(StringDecoder.decode("")));
                break;
            default:
                errorInfo = new AdErrorInfo(request, AdTypeInfo.FULL_SCREEN_VIDEO, AdErrorCode.OTHER_ERROR, StringCodec.decode(StringDecoder.decode("")));
                break;
        }
        // The raw code is kept as text whatever category was chosen; for example, 20001 becomes
        // "20001" alongside NO_FILL.
        errorInfo.customMessage = String.valueOf(code);
        listener.onLoaded(errorInfo);
    }


    @Override
    public void onFullScreenVideoAdLoad(@NotNull TTFullScreenVideoAd ad) {
        Preconditions.checkNotNullArgument(ad, StringCodec.decode(StringDecoder.decode("")));
        DebugLog.debug(StringCodec.decode(StringDecoder.decode("")));
        // Stored on the loader so the ad outlives this callback and can be shown later.
        loader.fullScreenAd = ad;
        // Attached before the holder is handed out, so the ad's show, click and close events reach
        // the same ShowListener.
        ad.setFullScreenVideoAdInteractionListener(new FullScreenInteractionListener(this));
        TTFullScreenVideoAd loadedAd = loader.fullScreenAd;
        if (loadedAd != null) {
            // A loaded ad reaches the listener through onFailed, while the errors above use
            // onLoaded.
            listener.onFailed(new FullScreenAdHolder(loadedAd));
        }
    }

    @Override
    public void onFullScreenVideoCached() {
    }

    @Override
    public void onFullScreenVideoCached(@NotNull TTFullScreenVideoAd ad) {
        Preconditions.checkNotNullArgument(ad, StringCodec.decode(StringDecoder.decode("")));
    }


    public FullScreenLoadListener(FullScreenVideoLoader loader, AdSpec request, AdPresenter.ShowListener listener) {
        this.loader = loader;
        this.request = request;
        this.listener = listener;
    }
}
