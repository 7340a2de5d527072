/*
 * Loads native ads through the imported ad SDK for a mediation loader and reports the results back
 * through that loader. loadAd takes the express path (NativeExpressAD with expressListener) or the
 * unified path (NativeUnifiedAD with unifiedListener), depending on the slot settings. Each
 * listener wraps every usable loaded ad with a fresh bridge from the loader and passes the list of
 * bridges to notifyAdSuccess, or reports a failure code. Express wrappers are kept in a static map
 * keyed by their view, so later render, exposure, click and close callbacks can find the wrapper
 * for that view.
 */
package app.ads.core;

import android.content.Context;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.msdk.adapter.gdt.GdtNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.native_ad.MediationNativeAd;
import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GdtNativeAdManager {
    /**
     * Shared by all manager instances. An entry is added for each express ad that has bound data,
     * and onADClosed removes the entry before destroying the view.
     */
    public static Map<NativeExpressADView, GdtExpressNativeAd> expressViewAds = new HashMap();
    public final GdtNativeLoader loader;
    /**
     * Kept from the latest loadAd call; the unified listener reads the logo layout params and the
     * video option from it.
     */
    public MediationAdSlotValueSet slotValueSet;
    /**
     * The referent, or null when this reference is null, is passed as the context to each unified
     * ad wrapper.
     */
    public WeakReference<Context> contextRef;
    /**
     * Forwarded to every ad wrapper that either listener builds.
     */
    public boolean isBidding;

    public GdtNativeAdManager(GdtNativeLoader gdtNativeLoader) {
        this.loader = gdtNativeLoader;
    }

    /**
     * Stores the slot and starts one request, whose callbacks arrive on the matching listener
     * field. The SDK objects get the application context, not the caller's. On both paths the min
     * and max video durations are applied only when positive, so 0 or a negative value leaves the
     * SDK default in place.
     */
    public final void loadAd(Context context, MediationAdSlotValueSet mediationAdSlotValueSet) {
        this.slotValueSet = mediationAdSlotValueSet;
        if (mediationAdSlotValueSet.isExpress()) {
            Context applicationContext = context.getApplicationContext();
            NativeExpressAD adm;
            // When the loader is server bidding, its adm value is passed as an extra constructor
            // argument.
            if (this.loader.isServerBidding()) {
                adm = new NativeExpressAD(applicationContext, buildAdSize(mediationAdSlotValueSet),
                        mediationAdSlotValueSet.getADNId(), this.expressListener, loader.getAdm());
            } else {
                adm = new NativeExpressAD(applicationContext, buildAdSize(mediationAdSlotValueSet),
                        mediationAdSlotValueSet.getADNId(), this.expressListener);
            }
            int maxVideoDuration = mediationAdSlotValueSet.getGdtMaxVideoDuration();
            int minVideoDuration = mediationAdSlotValueSet.getGdtMinVideoDuration();
            if (minVideoDuration > 0) {
                adm.setMinVideoDuration(minVideoDuration);
            }

            if (maxVideoDuration > 0) {
                adm.setMaxVideoDuration(maxVideoDuration);
            }
            // A slot video option of another type, or null, falls back to a default-built
            // VideoOption.
            adm.setVideoOption(
                    mediationAdSlotValueSet.getGdtVideoOption() instanceof VideoOption ?
                            (VideoOption) mediationAdSlotValueSet.getGdtVideoOption() :
                            new VideoOption.Builder().build()
            );
            // Requests getAdCount ads; the results come back through expressListener.
            adm.loadAD(mediationAdSlotValueSet.getAdCount());
        } else {

            Context applicationContext = context.getApplicationContext();
            NativeUnifiedAD unifiedAd;
            if (this.loader.isServerBidding()) {
                // The unified path takes its id from the loader's getAdnId, while the express path
                // takes it from the slot's getADNId.
                unifiedAd = new NativeUnifiedAD(applicationContext, this.loader.getAdnId(), this.unifiedListener, loader.getAdm());
            } else {
                unifiedAd = new NativeUnifiedAD(applicationContext, this.loader.getAdnId(), this.unifiedListener);
            }
            int maxVideoDuration = mediationAdSlotValueSet.getGdtMaxVideoDuration();
            int minVideoDuration = mediationAdSlotValueSet.getGdtMinVideoDuration();

            if (minVideoDuration > 0) {
                unifiedAd.setMinVideoDuration(minVideoDuration);
            }

            if (maxVideoDuration > 0) {
                unifiedAd.setMaxVideoDuration(maxVideoDuration);
            }

            // No video option is set on this request; the unified listener picks one for each ad
            // instead.
            unifiedAd.loadData(mediationAdSlotValueSet.getAdCount());
        }

    }

    /**
     * Each per-ad callback looks its view up in expressViewAds and skips the notification when no
     * wrapper was stored for that view.
     */
    public final NativeExpressAD.NativeExpressADListener expressListener = new NativeExpressAD.NativeExpressADListener() {
        @Override
        public void onADLoaded(List<NativeExpressADView> adList) {
            // A null or empty list is reported as failure code 80001.
            if (adList != null && adList.size() != 0) {
                List<Bridge> list = new ArrayList<>();
                Iterator iterator = adList.iterator();

                // The nested loops skip null entries and views without bound data. Success is
                // reported once the iterator is exhausted, even if every ad was skipped and the
                // list is empty.
                while (true) {
                    while (true) {
                        NativeExpressADView ad;
                        do {
                            if (!iterator.hasNext()) {
                                loader.notifyAdSuccess(list);
                                return;
                            }

                            ad = (NativeExpressADView) iterator.next();
                        } while (ad == null);

                        if (ad.getBoundData() != null) {
                            Bridge bridge = loader.getGMBridge();
                            // The bridge, not the wrapper, goes into the result list; the wrapper
                            // is stored under its view for the later callbacks.
                            expressViewAds.put(ad, new GdtExpressNativeAd(GdtNativeAdManager.this, loader, bridge, ad, isBidding));
                            list.add(bridge);
                        }
                    }
                }
            } else {
                loader.notifyAdFailed(80001, StringDecoder.decode(""));
            }
        }

        @Override
        public void onRenderSuccess(NativeExpressADView ad) {
            if (expressViewAds != null) {
                MediationNativeAd nativeAd = expressViewAds.get(ad);
                if (nativeAd != null) {
                    // Reports success with the same -1 and -2 values that buildAdSize uses by
                    // default.
                    nativeAd.notifyRenderSuccess(-1.0F, -2.0F);
                }
            }

        }

        @Override
        public void onRenderFail(NativeExpressADView ad) {
            if (expressViewAds != null) {
                MediationNativeAd nativeAd = expressViewAds.get(ad);
                if (nativeAd != null) {
                    // Failure code 80003 is reported together with the view itself.
                    nativeAd.notifyRenderFail(ad, 80003, StringDecoder.decode(""));
                }
            }

        }

        @Override
        public void onADExposure(NativeExpressADView ad) {
            if (expressViewAds != null) {
                MediationNativeAd nativeAd = expressViewAds.get(ad);
                if (nativeAd != null) {
                    nativeAd.notifyOnShowAd();
                }
            }

        }

        @Override
        public void onADClicked(NativeExpressADView ad) {
            if (expressViewAds != null) {
                MediationNativeAd nativeAd = expressViewAds.get(ad);
                if (nativeAd != null) {
                    nativeAd.notifyOnClickAd();
                }
            }

        }

        @Override
        public void onADClosed(NativeExpressADView ad) {
            // A close is reported as a dislike click followed by a dislike selection with index
            // -1. The entry is then removed, so any later callback for this view finds no wrapper.
            if (expressViewAds != null) {
                MediationNativeAd nativeAd = expressViewAds.get(ad);
                if (nativeAd != null) {
                    nativeAd.notifyDislikeClick(StringDecoder.decode(""), new HashMap());
                    nativeAd.notifyDislikeSelect(-1, StringDecoder.decode(""));
                }
                expressViewAds.remove(ad);
            }

            // The view is destroyed even when no wrapper was mapped to it.
            if (ad != null) {
                ad.destroy();
            }

        }

        @Override
        public void onADLeftApplication(NativeExpressADView ad) {
        }

        // A null error still reports a failure, with the generic code 80001.
        @Override
        public void onNoAD(AdError adError) {
            if (adError != null) {
                loader.notifyAdFailed(adError.getErrorCode(), adError.getErrorMsg());
            } else {
                loader.notifyAdFailed(80001, StringDecoder.decode(""));
            }

        }
    };
    /**
     * Builds one GdtUnifiedNativeAd for each non-null ad. The video option defaults to a freshly
     * built one and the logo params to null, unless slotValueSet holds values of the right types.
     */
    public final NativeADUnifiedListener unifiedListener = new NativeADUnifiedListener() {
        @Override
        public void onADLoaded(List<NativeUnifiedADData> adList) {
            if (adList != null && adList.size() > 0) {
                List<Bridge> list = new ArrayList<>();
                Iterator iterator = adList.iterator();

                while (iterator.hasNext()) {
                    NativeUnifiedADData ad = (NativeUnifiedADData) iterator.next();
                    if (ad != null) {
                        Bridge bridge = loader.getGMBridge();
                        VideoOption videoOption = new VideoOption.Builder().build();
                        FrameLayout.LayoutParams layoutParams = null;
                        if (slotValueSet != null) {
                            Object logoParams = slotValueSet.getGdtNativeLogoParams();
                            if (logoParams instanceof FrameLayout.LayoutParams) {
                                layoutParams = (FrameLayout.LayoutParams) logoParams;
                            }
                            if (slotValueSet.getGdtVideoOption() instanceof VideoOption) {
                                videoOption = (VideoOption) slotValueSet.getGdtVideoOption();
                            }
                        }
                        // Only the bridge is kept here and added to the result list; the wrapper
                        // receives the loader and the bridge through its constructor.
                        new GdtUnifiedNativeAd(contextRef != null ? contextRef.get() : null, loader, bridge, ad, layoutParams, videoOption, isBidding);
                        list.add(bridge);
                    }
                }

                // As on the express path, success is reported even if every entry was null and the
                // list is empty.
                loader.notifyAdSuccess(list);
            } else {
                loader.notifyAdFailed(80001, StringDecoder.decode(""));
            }

        }

        @Override
        public void onNoAD(AdError adError) {
            if (adError != null) {
                loader.notifyAdFailed(adError.getErrorCode(), adError.getErrorMsg());
            } else {
                loader.notifyAdFailed(80001, StringDecoder.decode(""));
            }

        }
    };

    /**
     * The width defaults to -1 and the height is always -2. A positive express width replaces the
     * default width, truncated to an int: 320.7 becomes 320.
     */
    public final ADSize buildAdSize(MediationAdSlotValueSet mediationAdSlotValueSet) {
        ADSize adSize = new ADSize(-1, -2);
        if (mediationAdSlotValueSet.getExpressWidth() > 0.0F) {
            adSize = new ADSize((int) mediationAdSlotValueSet.getExpressWidth(), -2);
        }
        return adSize;
    }
}
