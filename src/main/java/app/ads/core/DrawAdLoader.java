/*
 * Bridges a mediation ad slot to a KsAdSDK draw-ad load. loadDrawAd parses the slot's ADN id as
 * the position id, builds a KsScene from the slot's height, width and ad count, and gives the
 * request's listener to the SDK load manager. DrawAdRequest's listener then wraps each returned ad
 * in a KsDrawNativeAd and reports the collected bridges, or a failure, back to the KsDrawLoader.
 */
package app.ads.core;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.msdk.adapter.ks.KsDrawLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationAdLoaderImpl;
import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

public class DrawAdLoader {

    public final KsDrawLoader loader;
    /**
     * Passed into each DrawAdRequest and on to every KsDrawNativeAd it creates. It stays false
     * unless set before loadDrawAd.
     */
    public boolean autoPlay;

    public DrawAdLoader(KsDrawLoader ksDrawLoader) {
        this.loader = ksDrawLoader;
    }

    public final void loadDrawAd(Context context, MediationAdSlotValueSet mediationAdSlotValueSet) {
        long posId = 0;
        try {
            // A missing or non-numeric id fails the load with code 80001 and returns before any
            // scene is built.
            posId = Long.valueOf(mediationAdSlotValueSet.getADNId());
        } catch (Exception e2) {
            this.loader.notifyAdFailed(80001, StringDecoder.decode(""));
            return;
        }

        KsScene.Builder builder = new KsScene.Builder(posId);
        builder.height(mediationAdSlotValueSet.getHeight());
        builder.width(mediationAdSlotValueSet.getWidth());
        builder.adNum(mediationAdSlotValueSet.getAdCount());
        KsScene build = builder.build();

        DrawAdRequest drawAdRequest = new DrawAdRequest(context, this.loader, mediationAdSlotValueSet, this.autoPlay);
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        // When the SDK gives no load manager, the failure is reported through the request's loader
        // field, which holds the same loader.
        if (loadManager != null) {
            loadManager.loadDrawAd(build, drawAdRequest.listener);
        } else {
            MediationAdLoaderImpl requestLoader = drawAdRequest.loader;
            if (requestLoader != null) {
                requestLoader.notifyAdFailed(80001, StringDecoder.decode(""));
            }
        }

    }

    public static class DrawAdRequest {
        public KsDrawLoader loader;
        public KsLoadManager.DrawAdListener listener;

        public DrawAdRequest(final Context context, KsDrawLoader liftedLoader, final MediationAdSlotValueSet slotSet, final boolean autoPlay) {
            this.loader = liftedLoader;
            this.listener = new KsLoadManager.DrawAdListener() {
                @Override
                public void onError(int errorCode, String errorMsg) {
                    if (loader != null) {
                        loader.notifyAdFailed(errorCode, errorMsg);
                    }
                }

                @Override
                public void onDrawAdLoad(@Nullable List<KsDrawAd> ksDrawAds) {

                    // A null or empty list fails with 80001, but only if loader is non-null. Null
                    // entries inside a non-empty list are skipped.
                    if (ksDrawAds != null && ksDrawAds.size() != 0) {
                        ArrayList<Bridge> adList = new ArrayList<>();
                        for (KsDrawAd next : ksDrawAds) {
                            if (next != null) {
                                // Each ad gets a fresh bridge from the loader. The KsDrawNativeAd
                                // is built around that bridge, and only the bridge goes into the
                                // list.
                                Bridge gmBridge = loader.getGMBridge();
                                new KsDrawNativeAd(context, loader, gmBridge, next, slotSet, autoPlay);
                                adList.add(gmBridge);
                            }
                        }

                        // Example: three ads with one null entry give two bridges and a success. A
                        // list holding only nulls ends in failure 80001.
                        if (adList.size() > 0) {
                            loader.notifyAdSuccess(adList);
                        } else {
                            loader.notifyAdFailed(80001, StringDecoder.decode(""));
                        }
                    } else if (loader != null) {
                        loader.notifyAdFailed(80001, StringDecoder.decode(""));
                    }
                }
            };
        }
    }
}
