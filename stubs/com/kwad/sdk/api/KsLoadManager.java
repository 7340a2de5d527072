package com.kwad.sdk.api;

// Stand-in for the Kuaishou SDK load manager (com.kwad.sdk.api.KsLoadManager).
import java.util.Collections;
import java.util.List;

public interface KsLoadManager {
    void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener);
    void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener);
    void loadInterstitialAd(KsScene scene, InterstitialAdListener listener);
    void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener);
    void loadDrawAd(KsScene scene, DrawAdListener listener);
    void loadConfigFeedAd(KsScene scene, FeedAdListener listener);
    void loadNativeAd(KsScene scene, NativeAdListener listener);

    interface SplashScreenAdListener { void onError(int code, String msg); void onRequestResult(int adNumber); void onSplashScreenAdLoad(KsSplashScreenAd ad); }
    interface RewardVideoAdListener { void onError(int code, String msg); void onRewardVideoResult(List<? extends KsRewardVideoAd> ads); void onRewardVideoAdLoad(List<? extends KsRewardVideoAd> ads); }
    interface InterstitialAdListener { void onError(int code, String msg); void onRequestResult(int adNumber); void onInterstitialAdLoad(List<? extends KsInterstitialAd> ads); }
    interface FullScreenVideoAdListener { void onError(int code, String msg); void onFullScreenVideoResult(List<? extends KsFullScreenVideoAd> ads); void onFullScreenVideoAdLoad(List<? extends KsFullScreenVideoAd> ads); }
    interface DrawAdListener { void onError(int code, String msg); void onDrawAdLoad(List<KsDrawAd> ads); }
    interface FeedAdListener { void onError(int code, String msg); void onFeedAdLoad(List<KsFeedAd> ads); }
    interface NativeAdListener { void onError(int code, String msg); void onNativeAdLoad(List<KsNativeAd> ads); }

    /**
     * Each load here ignores the scene, makes no request and answers on the main thread's next
     * turn: with a fixed error while KsAdSDK.stubFail is set, else with exactly one new empty ad;
     * the real SDK asks its server and can return an error, no ad or several.
     */
    final class Impl implements KsLoadManager {
        private static boolean fail(java.util.function.BiConsumer<Integer, String> onError) {
            if (!KsAdSDK.stubFail) return false;
            onError.accept(40003, "no ad");
            return true;
        }
        public void loadSplashScreenAd(KsScene s, SplashScreenAdListener l) { KsAdSDK.post(() -> { if (!fail(l::onError)) { l.onRequestResult(1); l.onSplashScreenAdLoad(new KsSplashScreenAd()); } }); }
        public void loadRewardVideoAd(KsScene s, RewardVideoAdListener l) { KsAdSDK.post(() -> { if (!fail(l::onError)) { List<KsRewardVideoAd> a = Collections.singletonList(new KsRewardVideoAd()); l.onRewardVideoResult(a); l.onRewardVideoAdLoad(a); } }); }
        public void loadInterstitialAd(KsScene s, InterstitialAdListener l) { KsAdSDK.post(() -> { if (!fail(l::onError)) { l.onRequestResult(1); l.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd())); } }); }
        public void loadFullScreenVideoAd(KsScene s, FullScreenVideoAdListener l) { KsAdSDK.post(() -> { if (!fail(l::onError)) { List<KsFullScreenVideoAd> a = Collections.singletonList(new KsFullScreenVideoAd()); l.onFullScreenVideoResult(a); l.onFullScreenVideoAdLoad(a); } }); }
        public void loadDrawAd(KsScene s, DrawAdListener l) { KsAdSDK.post(() -> { if (!fail(l::onError)) l.onDrawAdLoad(Collections.singletonList(new KsDrawAd())); }); }
        public void loadConfigFeedAd(KsScene s, FeedAdListener l) { KsAdSDK.post(() -> { if (!fail(l::onError)) l.onFeedAdLoad(Collections.singletonList(new KsFeedAd())); }); }
        public void loadNativeAd(KsScene s, NativeAdListener l) { KsAdSDK.post(() -> { if (!fail(l::onError)) l.onNativeAdLoad(Collections.singletonList(new KsNativeAd())); }); }
    }
}
