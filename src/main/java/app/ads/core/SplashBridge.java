/*
 * Maps integer request codes from a mediation Bridge onto a wrapped SplashAD and returns ECPM
 * data, readiness, extra info or null. The show codes render the ad into a ViewGroup taken from
 * the value set. The bidding codes forward a win price or a mapped loss reason, and one code
 * stores a peer Bridge. After the release code 40011, codes that need the ad return their fallback
 * values and 40012 reports true. values() returns null.
 */
package app.ads.core;

import android.view.ViewGroup;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.qq.e.ads.splash.SplashAD;

import java.util.Map;

public class SplashBridge implements Bridge {

  public SplashAdBridge listener;
  public SplashAD splashAd;
  public Bridge bridge;

  public SplashBridge(SplashAD splashAd, SplashAdBridge splashAdBridge) {
    this.splashAd = splashAd;
    this.listener = splashAdBridge;
  }

  @Override
  public <T> T call(int code, ValueSet valueSet, Class<T> returnType) {
    Map extra = null;
    if (code == 40003) {
      // Without an ad the ECPM is -1. The caller receives whatever
      // StringBuilderUtils.logAppendIntReturn returns for it.
      int ecpm = splashAd != null ? splashAd.getECPM() : -1;
      return (T) StringBuilderUtils.logAppendIntReturn("", new StringBuilder(), ecpm, ecpm);
    }
    if (code == 40004) {
      String ecpmLevel = splashAd != null ? splashAd.getECPMLevel() : "";
      DebugLog.log(StringDecoder.decode("") + ecpmLevel);
      return (T) ecpmLevel;
    }
    if (code == 40008) {
      // The container comes from key 50013. Nothing is shown if either the container or the ad is
      // missing.
      ViewGroup view = valueSet.objectValue(50013, ViewGroup.class);
      if (splashAd != null && view != null) {
        DebugLog.log(StringDecoder.decode("") + view);
        splashAd.showAd(view);
      }
      return null;
    }
    if (code == 40029) {
      ViewGroup view = valueSet.objectValue(50013, ViewGroup.class);
      if (splashAd != null && view != null) {
        DebugLog.log(StringDecoder.decode("") + view);
        splashAd.showFullScreenAd(view);
      }
      return null;
    }
    if (code == 40009) {
      // Stores the Bridge supplied under key 50009, replacing any earlier one.
      bridge = valueSet.objectValue(50009, Bridge.class);
      return null;
    }
    if (code == 40010) {
      // The ad counts as ready only while it is still held and isValid reports true.
      Boolean isReady = splashAd != null ? splashAd.isValid() : false;
      StringBuilderUtils.logValue("", new StringBuilder(), isReady);
      return (T) isReady;
    }
    if (code == 40011) {
      // Release clears the ad and the listener's zoomOutListener before dropping the listener. It
      // has no return of its own, so it falls through to the final return and yields null.
      DebugLog.log(StringDecoder.decode(""));
      splashAd = null;
      if (listener != null) {
        listener.zoomOutListener = null;
        listener = null;
      }
    }
    if (code == 40012) {
      // True once the ad reference is null, whether because of release or because the bridge was
      // constructed without an ad.
      Boolean isUsed = splashAd == null;
      StringBuilderUtils.logValue("", new StringBuilder(), isUsed);
      return (T) isUsed;
    }
    if (code == 40013) {
      // The winning price is read from the value set under the same key as the request code.
      int price = valueSet.intValue(40013);
      DebugLog.log(StringDecoder.decode("") + price);
      if (splashAd != null)
        splashAd.sendWinNotification(price);
      return null;
    }
    if (code == 40014) {
      Map map = valueSet.objectValue(50010, Map.class);
      StringBuilderUtils.logValue("", new StringBuilder(), map);
      if (map != null && splashAd != null) {
        // Only a BiddingLossReason value found under this key is mapped through LossReasonMapper.
        // The mapped code is then sent with a price of 0.
        Object bidPrice = map.get(StringDecoder.decode(""));
        if (bidPrice instanceof MediationConstant.BiddingLossReason) {
          int gdtReason = LossReasonMapper.getBiddingLossCode((MediationConstant.BiddingLossReason) bidPrice);
          splashAd.sendLossNotification(0, gdtReason, null);
        }
      }
      return null;
    }
    if (code == 40015) {
      if (splashAd != null)
        extra = splashAd.getExtraInfo();
      StringBuilderUtils.logValue("", new StringBuilder(), extra);
    }
    // extra is set only for 40015, so any other code that reaches this point returns null.
    return (T) extra;
  }

  @Override
  public ValueSet values() {
    return null;
  }
}
