package app.ads.core;

import android.app.Activity;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import java.util.Map;

public class AdBridge implements Bridge {

    public UnifiedInterstitialAD ad;
    public Bridge bridge;

    @Override
    public <T> T call(int code, ValueSet vs, Class<T> clazz) {
        UnifiedInterstitialAD localAd;
        if (code == 40003) {
            localAd = ad;
            int ecpm = localAd != null ? localAd.getECPM() : -1;
            return (T) LogHelper.logAppendIntReturn("", new StringBuilder(), ecpm, ecpm);
        } else if (code == 40004) {
            localAd = ad;
            String ecpmLevel = localAd != null ? localAd.getECPMLevel() : "";
            AppUtils.log(StringCodec.decode("") + ecpmLevel);
            return (T) ecpmLevel;
        } else if (code == 40021) {
            localAd = ad;
            int patternType = localAd == null ? 0 : localAd.getAdPatternType();
            return (T) LogHelper.logAppendIntReturn("", new StringBuilder(), patternType, patternType);
        } else if (code == 40022) {
            AppUtils.log(StringCodec.decode(""));
            localAd = ad;
            if (localAd != null) {
                localAd.setMediaListener(new VideoAdListener(this));
            }
        } else if (code == 40023) {
            AppUtils.log(StringCodec.decode(""));
            localAd = ad;
            if (localAd != null) {
                localAd.setRewardListener(new RewardCallback(this));
            }
        } else if (code == 40008) {
            Activity activity = vs.objectValue(50008, Activity.class);
            if (ad != null && activity != null) {
                AppUtils.log(StringCodec.decode("") + activity);
                ad.showFullScreenAD(activity);
            }
        } else if (code == 40009) {
            this.bridge = vs.objectValue(50009, Bridge.class);
        } else if (code == 40010) {
            Boolean valid;
            localAd = ad;
            if (localAd != null) {
                valid = localAd.isValid();
            } else {
                valid = false;
            }
            LogHelper.logValue("", new StringBuilder(), valid);
            return (T) valid;
        } else if (code == 40011) {
            AppUtils.log(StringCodec.decode(""));
            localAd = ad;
            if (localAd != null) {
                localAd.destroy();
                ad = null;
            }
        } else if (code == 40012) {
            Boolean b = ad == null;
            LogHelper.logValue("", new StringBuilder(), b);
            return (T) b;
        } else if (code == 40013) {
            int price = vs.intValue(40013);
            AppUtils.log(StringCodec.decode("") + price);
            localAd = ad;
            if (localAd != null) {
                localAd.sendWinNotification(price);
            }
        } else if (code == 40014) {
            Map map = vs.objectValue(50010, Map.class);
            LogHelper.logValue("", new StringBuilder(), map);
            if (!(map == null || ad == null)) {
                Object obj = map.get(StringCodec.decode(""));
                if (obj instanceof MediationConstant.BiddingLossReason) {
                    int reason = AdUtils.lossReasonCode((MediationConstant.BiddingLossReason) obj);
                    ad.sendLossNotification(0, reason, null);
                }
            }
        } else if (code == 40015) {
            Map hashMap = null;
            localAd = ad;
            if (localAd != null) {
                hashMap = localAd.getExtraInfo();
            }
            LogHelper.logValue("", new StringBuilder(), hashMap);
            return (T) hashMap;
        }
        return null;
    }

    @Override public ValueSet values() {
        return null;
    }

    public AdBridge(UnifiedInterstitialAD ad) {
        this.ad = ad;
    }
}
