/*
 * Loads one reward video ad from KsAdSDK for the slot's network ad id and reports the outcome to
 * the mediation loader. load parses the id as a long, gets the SDK load manager and requests the
 * ad; each failure along the way goes to notifyAdFailed. A successful load keeps the first ad in
 * rewardAd and passes the loader's own bridge to notifyAdSuccess.
 */
package app.ads.core;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationAdLoaderImpl;
import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

/** The mediation adapter's Kuaishou reward video ad: loads it for a slot and reports it to the loader. */
public class RewardAdHolder {
    public final MediationAdLoaderImpl loader;
    public KsRewardVideoAd rewardAd;

    public RewardAdHolder(MediationAdLoaderImpl loader) {
        this.loader = loader;
    }

    public void load(MediationAdSlotValueSet slotValueSet) {
        long posId;
        try {
            // Long.valueOf throws on a null or non-numeric id, such as "abc", which fails the load
            // with 80001 before the SDK is touched.
            posId = Long.valueOf(slotValueSet.getADNId());
        } catch (Exception e) {
            loader.notifyAdFailed(80001, StringDecoder.decode(""));
            return;
        }
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        // If the SDK hands back no load manager, the load fails with the same 80001 code.
        if (loadManager == null) {
            loader.notifyAdFailed(80001, StringDecoder.decode(""));
            return;
        }
        loadManager.loadRewardVideoAd(new KsScene.Builder(posId).build(), new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // SDK errors are passed on with the SDK's own code and message.
                loader.notifyAdFailed(code, msg);
            }

            @Override
            public void onRewardVideoResult(List<? extends KsRewardVideoAd> ads) {
            }

            @Override
            public void onRewardVideoAdLoad(List<? extends KsRewardVideoAd> ads) {
                // A null list, an empty list or a null first ad all count as failure with code
                // 80001.
                if (ads == null || ads.isEmpty() || ads.get(0) == null) {
                    loader.notifyAdFailed(80001, StringDecoder.decode(""));
                    return;
                }
                // Only the first ad is kept. Success is reported with the loader's bridge, not
                // with an object built from the ad.
                rewardAd = ads.get(0);
                List<Bridge> bridges = new ArrayList<>();
                bridges.add(loader.getGMBridge());
                loader.notifyAdSuccess(bridges);
            }
        });
    }
}
