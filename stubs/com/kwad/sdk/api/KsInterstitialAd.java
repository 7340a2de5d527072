package com.kwad.sdk.api;

// Stand-in for a Kuaishou interstitial ad (com.kwad.sdk.api.KsInterstitialAd): showing it reports shown, then closed.
import android.app.Activity;

public class KsInterstitialAd {
    private AdInteractionListener listener;
    public void setAdInteractionListener(AdInteractionListener l) { listener = l; }
    public boolean isAdEnable() { return true; }
    public int getECPM() { return 0; }
    /**
     * This stub shows nothing, only posting show, close and dismiss; the real SDK displays the ad.
     */
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        final AdInteractionListener l = listener;
        if (l == null) return;
        KsAdSDK.post(() -> { l.onAdShow(); l.onAdClosed(); l.onPageDismiss(); });
    }

    public interface AdInteractionListener {
        void onAdClicked(); void onAdShow(); void onAdClosed(); void onPageDismiss(); void onVideoPlayError(int code, int extra);
        void onVideoPlayEnd(); void onVideoPlayStart(); void onSkippedAd();
    }
}
