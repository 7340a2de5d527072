/*
 * Receives the video callbacks for an interstitial ad and forwards completion and error to the
 * bridge's Caller with numeric codes, while the other callbacks do nothing. Each forward is
 * skipped when the bridge has no Caller.
 */
package app.ads.core;

import com.bykv.vk.openvk.api.proto.Caller;
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationValueSetBuilder;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

public class VideoAdListener implements UnifiedInterstitialMediaListener {
    public final AdBridge adBridge;

    public VideoAdListener(AdBridge adBridge) {
        this.adBridge = adBridge;
    }

    @Override
    public void onVideoInit() {
    }

    @Override
    public void onVideoReady(long i) {
    }

    @Override
    public void onVideoLoading() {
    }

    @Override
    public void onVideoStart() {
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoComplete() {
        AppUtils.logWithThread(StringDecoder.decode(""));
        // The bridge is read when the callback fires, so a Caller attached after construction is
        // still used.
        Caller caller = adBridge.bridge;
        if (caller != null) {
            caller.call(60005, null, Void.class);
        }
    }

    @Override
    public void onVideoError(AdError adError) {
        AppUtils.logWithThread(StringDecoder.decode("") + adError);
        Caller caller = adBridge.bridge;
        if (caller != null) {
            MediationValueSetBuilder builder = MediationValueSetBuilder.create();
            // Error details are added to the builder under 50006, and the built value set is
            // passed with call code 60010, whereas completion passes null with 60005.
            LogHelper.addAdError(adError, builder, 50006);
            caller.call(60010, builder.build(), Void.class);
        }
    }

    @Override
    public void onVideoPageOpen() {
    }

    @Override
    public void onVideoPageClose() {
    }
}
