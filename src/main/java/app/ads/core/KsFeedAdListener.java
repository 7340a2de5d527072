/*
 * Passes feed-ad load results from KsLoadManager to the mediation loader. Each non-null ad is
 * wrapped in a KsFeedNativeAd tied to a fresh bridge from the loader, and all bridges go out in
 * one success call; errors and empty results go to notifyAdFailed.
 */
package app.ads.core;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.msdk.adapter.ks.KsNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.ArrayList;
import java.util.List;

public class KsFeedAdListener implements KsLoadManager.FeedAdListener {

    public final NativeAdLoader manager;
    public final KsNativeLoader loader;
    public final Context context;
    public final MediationAdSlotValueSet slotValueSet;

    public KsFeedAdListener(NativeAdLoader manager,
                     KsNativeLoader loader,
                     Context context,
                     MediationAdSlotValueSet slotValueSet) {
        this.manager = manager;
        this.loader = loader;
        this.context = context;
        this.slotValueSet = slotValueSet;
    }

    @Override
    public void onError(int code, String msg) {
        loader.notifyAdFailed(code, msg);
    }

    @Override
    public void onFeedAdLoad(@Nullable List<KsFeedAd> adList) {
        // A null or empty list reports code 80001 instead of success.
        if (adList == null || adList.isEmpty()) {
            loader.notifyAdFailed(80001, StringDecoder.decode(""));
            return;
        }
        ArrayList<Bridge> bridges = new ArrayList<>();
        for (KsFeedAd ad : adList) {
            // Null entries are skipped; if every entry is null, notifyAdSuccess still runs, with
            // an empty list.
            if (ad != null) {
                Bridge bridge = loader.getGMBridge();
                // The wrapper is not kept here; only the bridge handed to it is collected for the
                // success call.
                new KsFeedNativeAd(context, ad, slotValueSet, bridge, loader, manager.postOnMainThread);
                bridges.add(bridge);
            }
        }
        loader.notifyAdSuccess(bridges);
    }
}
