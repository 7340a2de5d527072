package com.bytedance.sdk.openadsdk;

// Stand-in for a Pangle full-screen video ad (com.bytedance.sdk.openadsdk.TTFullScreenVideoAd): show reports shown, complete, closed.
import android.app.Activity;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener l) { listener = l; }
    /**
     * Shows nothing, only posting callbacks; the SDK opens a video player.
     */
    public void showFullScreenVideoAd(Activity activity) {
        final FullScreenVideoAdInteractionListener l = listener;
        if (l == null) return;
        TTAdSdk.post(() -> { l.onAdShow(); l.onVideoComplete(); l.onAdClose(); });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow(); void onAdVideoBarClick(); void onAdClose(); void onVideoComplete(); void onSkippedVideo();
    }
}
