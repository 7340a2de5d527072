package app.ads.core;

import android.content.Context;

import com.bytedance.msdk.adapter.ks.KsNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

/**
 * The mediation adapter's Kuaishou self-rendered native ad load: asks Kuaishou for the slot's native ads;
 * KsNativeAdCallback hands each to the loader as a NativeAdHolder.
 */
public class KsNativeLoadTask {
    /** Whether the loaded ads play their video in the mediation SDK's own player. */
    public boolean adConfig;

    public final void initialize(Context context, MediationAdSlotValueSet slotValueSet, KsNativeLoader loader) {
        long posId;
        try {
            posId = Long.valueOf(slotValueSet.getADNId());
        } catch (Exception e) {
            loader.notifyAdFailed(80001, StringDecoder.decode(""));
            return;
        }
        KsScene scene = new KsScene.Builder(posId).adNum(slotValueSet.getAdCount()).build();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null) {
            loader.notifyAdFailed(80001, StringDecoder.decode(""));
            return;
        }
        loadManager.loadNativeAd(scene, new KsNativeAdCallback(this, loader, context, slotValueSet));
    }
}
