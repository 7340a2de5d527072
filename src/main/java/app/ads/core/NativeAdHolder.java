/*
 * Wraps one loaded KsNativeAd as a MediationNativeAd, handing the adapter's loader and bridge to
 * the base class and keeping the context, ad slot and custom-video flag on the instance.
 */
package app.ads.core;

import android.content.Context;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.msdk.adapter.ks.KsNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.native_ad.MediationNativeAd;
import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsNativeAd;

import java.lang.ref.WeakReference;

/** A Kuaishou self-rendered native ad as the mediation SDK sees it (made by KsNativeAdCallback). */
public class NativeAdHolder extends MediationNativeAd {
    /**
     * The context is held weakly so this holder does not keep it alive, and get() can return null
     * once the context has been collected.
     */
    public final WeakReference<Context> contextRef;
    /**
     * Not final, unlike the other fields, so the wrapped ad can be swapped after construction.
     */
    public KsNativeAd ksNativeAd;
    public final MediationAdSlotValueSet slotValueSet;
    public final boolean useCustomVideo;

    public NativeAdHolder(Context context, KsNativeAd ksNativeAd, MediationAdSlotValueSet slotValueSet, Bridge gmBridge,
                          KsNativeLoader loader, boolean useCustomVideo) {
        super(loader, gmBridge);
        this.contextRef = new WeakReference<>(context);
        this.ksNativeAd = ksNativeAd;
        this.slotValueSet = slotValueSet;
        this.useCustomVideo = useCustomVideo;
    }

    public boolean isUseCustomVideo() {
        return useCustomVideo;
    }
}
