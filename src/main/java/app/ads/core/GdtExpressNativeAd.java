package app.ads.core;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.msdk.adapter.gdt.GdtNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.native_ad.MediationNativeAd;
import com.qq.e.ads.nativ.NativeExpressADView;

/** A GDT express native ad as the mediation SDK sees it; GdtNativeAdManager reports its render, show and click. */
public class GdtExpressNativeAd extends MediationNativeAd {
    public final GdtNativeAdManager manager;
    public final NativeExpressADView expressAdView;
    public final boolean isBidding;

    public GdtExpressNativeAd(GdtNativeAdManager manager, GdtNativeLoader loader, Bridge gmBridge, NativeExpressADView expressAdView, boolean isBidding) {
        super(loader, gmBridge);
        this.manager = manager;
        this.expressAdView = expressAdView;
        this.isBidding = isBidding;
    }
}
