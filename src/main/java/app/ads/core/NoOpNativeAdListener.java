/*
 * AdLoaderBase that ignores outcomes: its only effect on a load or failure is a null check on the
 * argument, and a click does nothing.
 */
package app.ads.core;

import org.jetbrains.annotations.NotNull;

public final class NoOpNativeAdListener implements AdLoaderBase {
    @Override
    public void onLoaded(@NotNull NativeAdNode adNode) {
        Preconditions.checkNotNullArgument(adNode, StringCodec.decode(StringDecoder.decode("")));
    }

    @Override
    public void onFailed(@NotNull LoadErrorDetail loadErrorDetail) {
        Preconditions.checkNotNullArgument(loadErrorDetail, StringCodec.decode(StringDecoder.decode("")));
    }

    @Override
    public void onAdClicked() {

    }
}
