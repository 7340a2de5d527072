/*
 * Returns the native ad's video URL when custom video is enabled and the ad object exists,
 * otherwise an empty string.
 */
package app.ads.core;

import java.util.concurrent.Callable;

public class VideoUrlCallable implements Callable {

    public final NativeAdHolder host;

    public VideoUrlCallable(NativeAdHolder adHolder) {
        host = adHolder;
    }

    @Override
    public Object call() {
        if (this.host.isUseCustomVideo() && this.host.ksNativeAd != null) {
            return this.host.ksNativeAd.getVideoUrl();
        }
        return "";
    }
}
