/*
 * Adapts a Kuaishou splash ad to the mediation loader. load reads the slot's ADN id as the
 * Kuaishou position id and requests a splash ad. On success it keeps the ad and the loader's
 * bridge and reports that bridge as the loaded result. onLoaded later builds the ad's view into a
 * container, and report passes show, click and end events through the stored bridge. Before a
 * successful load, onLoaded and report do nothing.
 */
package app.ads.core;

import android.view.View;
import android.view.ViewGroup;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationAdLoaderImpl;
import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

import java.util.ArrayList;
import java.util.List;

/** The mediation adapter's Kuaishou splash ad: loads it for a slot, reports it to the loader and shows it in a container. */
public class SlotLoader {
    public final MediationAdLoaderImpl loader;
    public KsSplashScreenAd ksAd;
    public Bridge gmAd;

    public SlotLoader(MediationAdLoaderImpl loader) {
        this.loader = loader;
    }

    public void load(MediationAdSlotValueSet slotValueSet) {
        long posId;
        try {
            // A null or non-numeric id fails with code 80001, and no request is sent.
            posId = Long.valueOf(slotValueSet.getADNId());
        } catch (Exception e) {
            loader.notifyAdFailed(80001, StringDecoder.decode(""));
            return;
        }
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null) {
            // A missing load manager also fails with 80001.
            loader.notifyAdFailed(80001, StringDecoder.decode(""));
            return;
        }
        loadManager.loadSplashScreenAd(new KsScene.Builder(posId).build(), new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                // SDK errors are passed on with their own code and message.
                loader.notifyAdFailed(code, msg);
            }

            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
                if (ad == null) {
                    // A success callback without an ad is turned into a failure.
                    loader.notifyAdFailed(80001, StringDecoder.decode(""));
                    return;
                }
                ksAd = ad;
                // The bridge is kept so report can send later events through it.
                gmAd = loader.getGMBridge();
                List<Bridge> bridges = new ArrayList<>();
                bridges.add(gmAd);
                loader.notifyAdSuccess(bridges);
            }
        });
    }

    /** Puts the loaded splash view into the container. */
    public void onLoaded(ViewGroup container) {
        // Nothing is shown until load has stored an ad.
        if (ksAd == null || container == null) {
            return;
        }
        View view = ksAd.getView(container.getContext(), new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                // Clicks are reported as 1009 and the show start as 1008.
                report(1009);
            }

            @Override
            public void onAdShowError(int code, String msg) {
            }

            @Override
            public void onAdShowEnd() {
                // A normal end and a skip are both reported as 1014.
                report(1014);
            }

            @Override
            public void onAdShowStart() {
                report(1008);
            }

            @Override
            public void onSkippedAd() {
                report(1014);
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }

            @Override
            public void onDownloadTipsDialogCancel() {
            }
        });
        if (view != null) {
            // Existing children are removed so the splash view is the only one.
            container.removeAllViews();
            container.addView(view);
        }
    }

    /** Tells the mediation SDK what the splash ad did (the event codes BannerAdListener reports with too). */
    public void report(int event) {
        // Events sent before a successful load are dropped.
        if (gmAd != null) {
            gmAd.call(event, null, Void.class);
        }
    }

    /** A result the splash adapter gives (see ResultCallable). */
    public interface Source {
        Object get();
    }
}
