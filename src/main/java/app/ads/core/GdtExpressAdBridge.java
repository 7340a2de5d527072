/*
 * Adapts a GDT express native ad view to the mediation Bridge protocol. call dispatches on an
 * integer command type: it forwards render, bid win and loss, bid price and media-listener
 * commands to the view, and answers queries about the view's bound ad data. Each branch checks for
 * a null view and then skips its work or returns a default. Command 40011 marks the bridge
 * destroyed, removes the view's entry from the manager's bridges map and destroys the view; 40012
 * reports that flag. Command 40009 stores a caller-side Bridge in delegate, and unknown commands
 * return null.
 */
package app.ads.core;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;

import java.util.Map;

public class GdtExpressAdBridge implements Bridge {
    public NativeExpressADView adView;
    public NativeAdManager manager;
    /**
     * Volatile, so a destroy done on one thread is seen by a later 40012 query on another.
     */
    public volatile boolean destroyed = false;
    /**
     * Set only by command 40009, from the value under key 50009.
     */
    public Bridge delegate;

    public GdtExpressAdBridge(NativeAdManager adManager, NativeExpressADView nativeExpressADView) {
        this.manager = adManager;
        this.adView = nativeExpressADView;
    }

    @Override
    public <T> T call(int type, ValueSet valueSet, Class<T> tClass) {
        // result stays null in the action branches, so those commands return null; the defaults
        // below are 0 for price and an empty string for text.
        T result = null;
        int cpm = 0;
        String title = "";
        AdData nativeAdData = null;

        if (type == 40034){
            AppUtils.logWithThread(StringDecoder.decode(""));
            if (adView != null)
                adView.render();
        } else if (type == 40035) {
            AppUtils.logWithThread(StringDecoder.decode("") + adView);
            result = (T)adView;
        } else if (type == 40013) {
            int bidWin = valueSet.intValue(40013);
            AppUtils.logWithThread(StringDecoder.decode("") + bidWin);
            if (adView != null)
                adView.sendWinNotification(bidWin);
        } else if (type == 40014) {
            // Loss details arrive as a map under key 50010. A notification is sent only when the
            // looked-up value is a BiddingLossReason, using the code AdUtils maps it to.
            Map<String,Object> tMap = valueSet.objectValue(50010, Map.class);
            StringBuilderUtils.logMap("", new StringBuilder(), tMap);
            if (tMap != null && adView != null) {
                Object o = tMap.get(StringDecoder.decode(""));
                int mediaBid;
                if (o instanceof MediationConstant.BiddingLossReason) {
                    mediaBid = AdUtils.getBiddingLossCode((MediationConstant.BiddingLossReason) o);
                    adView.sendLossNotification(0, mediaBid, null);
                }
            }
        }else if (type == 40022) {
            AppUtils.logWithThread(StringDecoder.decode(""));
            if (adView != null) {
                // The video listener is built with this bridge as its argument.
                adView.setMediaListener(new NativeVideoListener(this));
            }
        }else if (type == 40004){
            // Returns the ECPM level string, or an empty string when there is no view or no bound
            // data.
            if (adView != null){
                nativeAdData = adView.getBoundData();
                if (nativeAdData!= null) {
                    title = nativeAdData.getECPMLevel();
                }
            }
            AppUtils.logWithThread(StringDecoder.decode("") + title);
            result = (T)title;
        } else if (type == 40021){
            // The pattern type defaults to 4 without a view or data; whatever logAppendIntReturn
            // returns is handed straight back to the caller.
            int adPatternType = 4;
            if (adView != null) {
                nativeAdData = adView.getBoundData();
                if (nativeAdData != null) {
                    adPatternType = nativeAdData.getAdPatternType();
                }
            }
            return (T) StringBuilderUtils.logAppendIntReturn("", new StringBuilder(), adPatternType, adPatternType);
        }else if (type == 40032){
            if (adView != null){
                nativeAdData = adView.getBoundData();
                if (nativeAdData!= null) {
                    title = nativeAdData.getTitle();
                }
            }
            AppUtils.logWithThread(StringDecoder.decode("") + title);
            result = (T)title;
        } else if (type == 40033){
            if (adView != null){
                nativeAdData = adView.getBoundData();
                if (nativeAdData!= null) {
                    title = nativeAdData.getDesc();
                }
            }
            AppUtils.logWithThread(StringDecoder.decode("") + title);
            result = (T)title;
        } else if(type == 40003){
            // cpm stays 0 when there is no view or no bound data.
            if (adView != null){
                nativeAdData = adView.getBoundData();
                if (nativeAdData!= null) {
                    cpm = nativeAdData.getECPM();
                }
            }
            result = (T) StringBuilderUtils.logAppendIntReturn("", new StringBuilder(), cpm, cpm);
        }else if(type == 40007){
            if(adView != null) {
                // The bid price is read from key 50007 only when a view exists, and is then set as
                // the view's bid ECPM.
                int bidEcpm = valueSet.intValue(50007);
                AppUtils.logWithThread(StringDecoder.decode("") + bidEcpm);
                adView.setBidECPM(bidEcpm);
            }
        } else if(type == 40011){
            AppUtils.logWithThread(StringDecoder.decode(""));
            // The flag is raised first, then the view's entry is removed from the manager and the
            // view is destroyed. adView itself is kept, so command 40035 still returns the
            // destroyed view.
            destroyed = true;
            if (manager != null) {
                // The manager keys its bridges by view, so removing by adView drops the entry for
                // this view.
                Map<NativeExpressADView, GdtExpressAdBridge> bridges = manager.bridges;
                if (bridges != null)
                    bridges.remove(adView);
            }
            if (adView != null)
                adView.destroy();
        } else if(type == 40012){
            StringBuilderUtils.logBoolean("", new StringBuilder(), (Boolean)destroyed);
            result = (T)(Boolean)destroyed;
        } else if(type == 40009){
            delegate = valueSet.objectValue(50009,Bridge.class);
        } else if(type == 40015){
            // The extra-info map is null when there is no view.
            Map<String, Object> tMap = null;
            if (adView!= null){
                tMap = adView.getExtraInfo();
            }
            StringBuilderUtils.logMap("", new StringBuilder(), tMap);
            result = (T)tMap;
        }
        return result;
    }

    @Override
    public ValueSet values() {
        // This bridge exposes no value set of its own.
        return null;
    }
}
