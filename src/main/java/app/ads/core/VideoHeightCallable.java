/*
 * Callable reporting the held native ad's video height, or 0 when the holder has no ad.
 */
package app.ads.core;

import com.kwad.sdk.api.KsNativeAd;

import java.util.concurrent.Callable;

public class VideoHeightCallable implements Callable<Integer> {

    public final NativeAdHolder nativeAdHolder;

    public VideoHeightCallable(NativeAdHolder nativeAdHolder) {
        this.nativeAdHolder = nativeAdHolder;
    }

    @Override
    public Integer call() {
        // Read at call time, so an ad set on the holder after construction is seen.
        KsNativeAd ksNativeAd = this.nativeAdHolder.ksNativeAd;
        return ksNativeAd != null ? ksNativeAd.getVideoHeight() : 0;
    }
}
