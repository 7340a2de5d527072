package com.bytedance.sdk.openadsdk;

// Stand-in for the Pangle ad loader (com.bytedance.sdk.openadsdk.TTAdNative): each load answers on the main thread's next turn, or fails when a test asks.
import android.content.Context;
import java.util.Collections;
import java.util.List;

public class TTAdNative {
    private final Context context;
    public TTAdNative(Context context) { this.context = context; }

    /**
     * The slot and timeout are ignored and no request is made; the SDK loads by the slot's code id
     * and fails on timeout.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener l, int timeout) {
        TTAdSdk.post(() -> {
            if (TTAdSdk.stubFail) { l.onSplashLoadFail(new CSJAdError(20001, "no ad")); return; }
            CSJSplashAd ad = new CSJSplashAd(context);
            l.onSplashLoadSuccess(ad);
            l.onSplashRenderSuccess(ad);
        });
    }
    /**
     * Always one ad, whatever the slot's ad count; the SDK may return several.
     */
    public void loadFeedAd(AdSlot slot, FeedAdListener l) {
        TTAdSdk.post(() -> { if (TTAdSdk.stubFail) l.onError(20001, "no ad"); else l.onFeedAdLoad(Collections.singletonList(new TTFeedAd(context))); });
    }
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener l) {
        TTAdSdk.post(() -> {
            if (TTAdSdk.stubFail) { l.onError(20001, "no ad"); return; }
            TTRewardVideoAd ad = new TTRewardVideoAd();
            l.onRewardVideoAdLoad(ad); l.onRewardVideoCached(); l.onRewardVideoCached(ad);
        });
    }
    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener l) {
        TTAdSdk.post(() -> {
            if (TTAdSdk.stubFail) { l.onError(20001, "no ad"); return; }
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            l.onFullScreenVideoAdLoad(ad); l.onFullScreenVideoCached(); l.onFullScreenVideoCached(ad);
        });
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad); void onSplashLoadFail(CSJAdError error);
        void onSplashRenderSuccess(CSJSplashAd ad); void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }
    public interface FeedAdListener { void onError(int code, String msg); void onFeedAdLoad(List<TTFeedAd> ads); }
    public interface RewardVideoAdListener {
        void onError(int code, String msg); void onRewardVideoAdLoad(TTRewardVideoAd ad); void onRewardVideoCached(); void onRewardVideoCached(TTRewardVideoAd ad);
    }
    public interface FullScreenVideoAdListener {
        void onError(int code, String msg); void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad); void onFullScreenVideoCached(); void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }
}
