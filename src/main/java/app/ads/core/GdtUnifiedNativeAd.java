/*
 * Holds one GDT self-rendered ad for the mediation layer, together with the settings used to show
 * it. The context is kept weakly. The ad data is stored twice, once as NativeUnifiedADData for
 * rendering and for the eCPM, and once as LADI for the readiness check in
 * GdtUnifiedAdReadyCallable. The media listener passes video start, pause, resume, completion and
 * errors to the matching notify methods of the superclass, and ignores every other video event.
 * getCpm gives the ad's eCPM for bidding and ranking.
 */
package app.ads.core;

import android.content.Context;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.msdk.adapter.gdt.GdtNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.native_ad.MediationNativeAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.pi.LADI;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;

/** A GDT self-rendered native ad as the mediation SDK sees it (made by GdtNativeAdManager). */
public class GdtUnifiedNativeAd extends MediationNativeAd {
    public final WeakReference<Context> contextRef;
    public final LADI loadedAd;
    public final NativeUnifiedADData nativeAdData;
    public final FrameLayout.LayoutParams logoParams;
    public final VideoOption videoOption;
    public final boolean isBidding;
    /** Passes the ad's video events on to the mediation SDK (bound with its MediaView, see MediaViewLayoutListener). */
    public final NativeADMediaListener mediaListener = new NativeADMediaListener() {
        @Override public void onVideoInit() { }
        @Override public void onVideoLoading() { }
        @Override public void onVideoReady() { }
        @Override public void onVideoLoaded(int videoDuration) { }
        @Override public void onVideoStart() { notifyOnVideoStart(); }
        @Override public void onVideoPause() { notifyOnVideoPause(); }
        @Override public void onVideoResume() { notifyOnVideoResume(); }
        @Override public void onVideoCompleted() { notifyOnVideoComplete(); }
        @Override public void onVideoError(AdError error) {
            // A null error is reported with code -1 and the decoded message, so the mediation SDK
            // always gets a code and a message.
            notifyOnVideoError(error != null ? error.getErrorCode() : -1, error != null ? error.getErrorMsg() : StringDecoder.decode(""));
        }
        @Override public void onVideoStop() { }
        @Override public void onVideoClicked() { }
    };

    public GdtUnifiedNativeAd(Context context, GdtNativeLoader loader, Bridge gmBridge, NativeUnifiedADData nativeAdData,
                     FrameLayout.LayoutParams logoParams, VideoOption videoOption, boolean isBidding) {
        super(loader, gmBridge);
        // A weak reference does not keep the context alive, so the ad object can outlive an
        // activity without holding it in memory.
        this.contextRef = new WeakReference<>(context);
        this.nativeAdData = nativeAdData;
        // The same object is also kept as LADI, and GdtUnifiedAdReadyCallable checks isValid on
        // it.
        this.loadedAd = nativeAdData;
        this.logoParams = logoParams;
        this.videoOption = videoOption;
        this.isBidding = isBidding;
    }

    public double getCpm() {
        // An ad with no data reports a CPM of 0.
        return nativeAdData != null ? nativeAdData.getECPM() : 0;
    }
}
