/*
 * Callable that returns the video width of the holder's KsNativeAd, or 0 when no ad is set.
 */
package app.ads.core;

import com.kwad.sdk.api.KsNativeAd;

import java.util.concurrent.Callable;

public class VideoWidthCallable implements Callable {
    public final NativeAdHolder holder;

    public VideoWidthCallable(NativeAdHolder nativeAdHolder) {
        holder = nativeAdHolder;
    }

    @Override
    public Object call() {
        // Read once into a local, so the null check and the width call see the same reference.
        KsNativeAd kuaishouNativeAd = holder.ksNativeAd;
        return kuaishouNativeAd != null ? kuaishouNativeAd.getVideoWidth() : Integer.valueOf(0);
    }
}
