/*
 * Listens to the video events of a unified interstitial ad and only logs them: each event writes a
 * warning through LogHelper, while an error is logged at debug level through AdLogger. No callback
 * changes any state or calls back into other ad code.
 */
package app.ads.core;

import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import org.jetbrains.annotations.NotNull;

public final class InterstitialVideoListener implements UnifiedInterstitialMediaListener {

    @Override
    public void onVideoComplete() {
        LogHelper.warnDecoded("");
    }

    @Override
    public void onVideoError(@NotNull AdError error) {
        // Preconditions rejects a null error before anything is logged.
        Preconditions.checkNotNullArgument(error, StringCodec.decode(StringDecoder.decode("")));
        AdLogger.debug(StringCodec.decode(StringDecoder.decode("")));
    }

    @Override
    public void onVideoInit() {
        LogHelper.warnDecoded("");
    }

    @Override
    public void onVideoLoading() {
        LogHelper.warnDecoded("");
    }

    @Override
    public void onVideoPageClose() {
        LogHelper.warnDecoded("");
    }

    @Override
    public void onVideoPageOpen() {
        LogHelper.warnDecoded("");
    }

    @Override
    public void onVideoPause() {
        LogHelper.warnDecoded("");
    }

    @Override
    public void onVideoReady(long x) {
        LogHelper.warnDecoded("");
    }

    @Override
    public void onVideoStart() {
        LogHelper.warnDecoded("");
    }
}
