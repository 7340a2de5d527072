/*
 * Relays a native ad load result back to the loader. Errors are forwarded unchanged. For each
 * loaded ad, a bridge is obtained from the loader and a holder is built from the ad, the slot
 * values and the owner's ad config. All the bridges are then reported together as one success
 * list.
 */
package app.ads.core;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.msdk.adapter.ks.KsNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.List;

public class KsNativeAdCallback implements KsLoadManager.NativeAdListener {
    public final KsNativeLoadTask owner;
    public final KsNativeLoader loader;
    public final Context context;
    public final MediationAdSlotValueSet slotValueSet;

    public KsNativeAdCallback(KsNativeLoadTask owner, KsNativeLoader loader, Context context, MediationAdSlotValueSet slotValueSet) {
        this.owner = owner;
        this.loader = loader;
        this.context = context;
        this.slotValueSet = slotValueSet;
    }

    @Override
    public void onError(int i, String s) {
        this.loader.notifyAdFailed(i, s);
    }

    @Override
    public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
        if (list != null && !list.isEmpty()) {
            ArrayList<Bridge> bridgeList = new ArrayList<>();
            for (KsNativeAd nativeAd : list) {
                Bridge ksBridge = this.loader.getGMBridge();
                // The holder object is not kept; only the bridge fetched above is added to the
                // list.
                new NativeAdHolder(context, nativeAd, slotValueSet, ksBridge, loader, owner.adConfig);
                bridgeList.add(ksBridge);
            }
            this.loader.notifyAdSuccess(bridgeList);
            return;
        }
        // A null or empty list is reported as a failure with code 80001.
        this.loader.notifyAdFailed(80001, StringDecoder.decode(""));
    }
}
