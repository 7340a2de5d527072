/*
 * Runs one feed ad load for the adapter's KsNativeLoader. load parses the slot's ADN id as a long
 * position id, builds a KsScene with the slot's width and ad count, and asks KsAdSDK's load
 * manager for feed ads through a FeedAdLoadCallback bound to this loader. Each failure before the
 * request goes out is reported to the loader with code 80001. The inner Action wraps a loaded ad
 * in a KsFeedNativeAd and reports success with the loader's bridge. Action reads postOnMainThread
 * from the enclosing instance.
 */
package app.ads.core;

import android.content.Context;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.msdk.adapter.ks.KsNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

/**
 * The mediation adapter's Kuaishou feed ad load: asks Kuaishou for the slot's feed ad and hands it,
 * wrapped in a KsFeedNativeAd, to the adapter's loader (see FeedAdLoadCallback and KsFeedAdListener).
 */
public class NativeAdLoader {
    public final KsNativeLoader listener;
    public Context context;
    public MediationAdSlotValueSet adSlot;
    /**
     * Defaults to false, and Action.load passes it on to each KsFeedNativeAd it builds.
     */
    public boolean postOnMainThread;

    public NativeAdLoader(KsNativeLoader loader) {
        this.listener = loader;
    }

    public final void load(Context context, MediationAdSlotValueSet slotValueSet) {
        // Context and slot are kept on the instance before any check, and a second load call
        // overwrites them.
        this.context = context;
        this.adSlot = slotValueSet;
        long posId;
        try {
            // A null or non-numeric id makes Long.valueOf throw, and the catch turns that into
            // failure 80001. For example, "12345" becomes 12345L, while "abc" fails.
            posId = Long.valueOf(slotValueSet.getADNId());
        } catch (Exception e) {
            listener.notifyAdFailed(80001, StringDecoder.decode(""));
            return;
        }
        KsScene scene = new KsScene.Builder(posId).width(slotValueSet.getWidth()).adNum(slotValueSet.getAdCount()).build();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        // Without a load manager no request can be made, so the same code 80001 is reported.
        if (loadManager == null) {
            listener.notifyAdFailed(80001, StringDecoder.decode(""));
            return;
        }
        loadManager.loadConfigFeedAd(scene, new FeedAdLoadCallback(this));
    }

    /** Hands one loaded feed ad to the adapter's loader. */
    public class Action {
        public final KsFeedAd ad;
        public final Context context;
        public final MediationAdSlotValueSet slot;

        public Action(KsFeedAd ad, Context context, MediationAdSlotValueSet slot) {
            this.ad = ad;
            this.context = context;
            this.slot = slot;
        }

        public void load() {
            Bridge bridge = listener.getGMBridge();
            new KsFeedNativeAd(context, ad, slot, bridge, listener, postOnMainThread);
            // Success is reported as a one-element list holding the loader's bridge, the same
            // bridge passed to the KsFeedNativeAd above.
            List<Bridge> bridges = new ArrayList<>();
            bridges.add(bridge);
            listener.notifyAdSuccess(bridges);
        }
    }
}
