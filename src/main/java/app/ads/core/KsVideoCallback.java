/*
 * Video reporting callback for a native ad holder. Only the start and finish reports reach an ad:
 * each forwards to the holder's current KsNativeAd and does nothing when that ad is null. The
 * other report methods ignore their arguments, and getVideoUrl returns null.
 */
package app.ads.core;

import com.bytedance.sdk.openadsdk.mediation.bridge.IMediationCustomizeVideo;
import com.kwad.sdk.api.KsNativeAd;

public class KsVideoCallback implements IMediationCustomizeVideo {
    /**
     * The holder's ad is read on each call rather than cached, so the reports follow any change to
     * it.
     */
    public final NativeAdHolder wrapper;

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public void reportVideoStart() {
        KsNativeAd nativeAd = wrapper.ksNativeAd;
        if (null != nativeAd) {
            nativeAd.reportAdVideoPlayStart();
        }

    }

    @Override
    public void reportVideoPause(long pausePosition) {

    }

    @Override
    public void reportVideoError(long errorPosition, int errorCode, int extra) {

    }

    @Override
    public void reportVideoStartError(int errorCode, int extra) {

    }

    @Override
    public void reportVideoAutoStart() {

    }

    @Override
    public void reportVideoBreak(long playProgress) {

    }

    @Override
    public void reportVideoContinue(long playProgress) {

    }

    @Override
    public void reportVideoFinish() {
        KsNativeAd nativeAd = wrapper.ksNativeAd;
        if (null != nativeAd) {
            nativeAd.reportAdVideoPlayEnd();
        }
    }

    public KsVideoCallback(NativeAdHolder wrapper) {
        this.wrapper = wrapper;
    }
}
