/*
 * Adapts a NativeExpressADView to the Bridge call protocol: call dispatches on an integer code and
 * reads values from the view's bound AdData, forwards bid, win and loss results through IBidding,
 * renders, destroys or hands back the view, or stores a following bridge. Input values come from
 * the ValueSet under fixed keys. Every branch that touches the view checks adView for null and
 * then falls back to a default such as 0, 4, an empty string or null, though 40012 and 40009 never
 * touch the view.
 */
package app.ads.core;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.IBidding;

import java.util.Map;

public class NativeAdBridge4 implements Bridge {
    /**
     * Set only by code 40009 from key 50009; nothing in this class reads it.
     */
    public Bridge nextBridge;
    /**
     * Volatile so a destroy on one thread is seen by a 40012 query on another.
     */
    public volatile boolean destroyed = false;
    public NativeExpressADView adView;

    public NativeAdBridge4(NativeExpressADView item) {
        adView = item;
    }

    @Override
    public <T> T call(int type, ValueSet obj, Class<T> cls) {
        int ecpm;
        switch (type) {
            case 40003:
                // eCPM is 0 when there is no view or no bound data.
                ecpm = 0;
                if (adView != null) {
                    AdData ad = adView.getBoundData();
                    if (ad != null) {
                        ecpm = ad.getECPM();
                    }
                }
                return (T) LogHelper.logAppendIntReturn("", new StringBuilder(), ecpm, ecpm);
            case 40004:
                String ecpmLevel = "";
                if (adView != null) {
                    AdData ad = adView.getBoundData();
                    if (ad != null) {
                        ecpmLevel = ad.getECPMLevel();
                    }
                }
                MiscUtils.logWithThread(new StringBuilder().append(StringDecoder.a("")).append(ecpmLevel).toString());
                return (T) ecpmLevel;
            case 40007:
                if (adView != null) {
                    // The bid price comes from key 50007; the view must implement IBidding or the
                    // cast throws.
                    int ecpmValue = obj.intValue(50007);
                    MiscUtils.logWithThread(StringDecoder.a("") + ecpmValue);
                    ((IBidding) adView).setBidECPM(ecpmValue);
                }
                return null;
            case 40013:
                // obj is read before the view check, so a null ValueSet throws even with no view;
                // the win price sits under key 40013, the same number as the code.
                int winPrice = obj.intValue(40013);
                MiscUtils.logWithThread(StringDecoder.a("") + winPrice);

                if (adView != null) {
                    ((IBidding) adView).sendWinNotification(winPrice);
                }
                return null;
            case 40021:
                // Pattern type defaults to 4 when no data is bound.
                int pattern = 4;
                if (adView != null) {
                    AdData ad = adView.getBoundData();
                    if (ad != null) {
                        pattern = ad.getAdPatternType();
                    }
                }
                return (T) LogHelper.logAppendIntReturn("", new StringBuilder(), pattern, pattern);
            case 40022:
                MiscUtils.logWithThread(StringDecoder.a(""));
                if (adView != null) {
                    // The listener is given this bridge.
                    adView.setMediaListener(new NoOpExpressVideoListener(this));
                }
                return null;
            case 40032:
                String title = "";
                if (adView != null) {
                    AdData ad = adView.getBoundData();
                    if (ad != null) {
                        title = ad.getTitle();
                    }
                }
                MiscUtils.logWithThread(new StringBuilder().append(StringDecoder.a("")).append(title).toString());
                return (T) title;
            case 40033:
                String desc = "";
                if (adView != null) {
                    AdData ad = adView.getBoundData();
                    if (ad != null) {
                        desc = ad.getDesc();
                    }
                }
                MiscUtils.logWithThread(new StringBuilder().append(StringDecoder.a("")).append(desc).toString());
                return (T) desc;
            case 40034:
                MiscUtils.logWithThread(StringDecoder.a(""));
                if (adView != null) {
                    adView.render();
                }
                return null;
            case 40035:
                MiscUtils.logWithThread(StringDecoder.a("") + adView);
                return (T) adView;
            case 40011:
                MiscUtils.logWithThread(StringDecoder.a(""));
                // The flag is set even without a view, and the case breaks out to return null.
                this.destroyed = true;
                if (adView != null) {
                    adView.destroy();
                }
                break;
            case 40012:
                // Boxed to Boolean so it can be returned as T.
                Boolean isDestroyed = this.destroyed;
                LogHelper.logBooleanReturn("", new StringBuilder(), isDestroyed);
                return (T) isDestroyed;
            case 40014:
                Map loseInfo = obj.objectValue(50010, Map.class);
                LogHelper.logMap("", new StringBuilder(), loseInfo);
                // Only a BiddingLossReason value under the looked-up key is forwarded; a missing
                // map, missing entry or other type sends no loss notice.
                if (loseInfo != null && adView != null) {
                    Object lossReasonObj = loseInfo.get(StringDecoder.a(""));
                    if (lossReasonObj instanceof MediationConstant.BiddingLossReason) {
                        // The mapped code goes as the reason, with 0 as the first argument and
                        // null as the third.
                        int ts_loss_reason = LossReasonMapper.getBiddingLossCode((MediationConstant.BiddingLossReason) lossReasonObj);
                        ((IBidding) adView).sendLossNotification(0, ts_loss_reason, null);
                    }
                }
                return null;
            case 40009:
                this.nextBridge = obj.objectValue(50009, Bridge.class);
                return null;
            case 40015:
                Map extraInfo = null;
                if (adView != null) {
                    // Stays null without a view, and null is returned.
                    extraInfo = (Map) adView.getExtraInfo();
                }
                LogHelper.logMap("", new StringBuilder(), extraInfo);
                return (T) extraInfo;
            default:
                break;
        }
        return null;
    }

    @Override
    public ValueSet values() {
        // Callers get no ValueSet from this bridge.
        return null;
    }
}
