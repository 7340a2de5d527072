package com.kwad.sdk.api;

// Stand-in for a Kuaishou full-screen video ad (com.kwad.sdk.api.KsFullScreenVideoAd): showing it reports start, end, dismiss.
import android.app.Activity;

public class KsFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener l) { listener = l; }
    public boolean isAdEnable() { return true; }
    public int getECPM() { return 0; }
    /**
     * This stub shows nothing, only posting start, end and dismiss; the real SDK plays the video
     * full-screen.
     */
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        final FullScreenVideoAdInteractionListener l = listener;
        if (l == null) return;
        KsAdSDK.post(() -> { l.onVideoPlayStart(); l.onVideoPlayEnd(); l.onPageDismiss(); });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked(); void onPageDismiss(); void onVideoPlayError(int code, int extra); void onVideoPlayEnd();
        void onVideoPlayStart(); void onSkippedVideo();
    }
}
