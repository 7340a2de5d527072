package com.kwad.sdk.api;

// Stand-in for a Kuaishou draw (vertical video) ad (com.kwad.sdk.api.KsDrawAd): its view reports shown when attached.
import android.content.Context;
import android.view.View;

public class KsDrawAd {
    private AdInteractionListener listener;
    public void setAdInteractionListener(AdInteractionListener l) { listener = l; }
    public int getECPM() { return 0; }
    public void setBidEcpm(long ecpm, long secondEcpm) { }
    public int getInteractionType() { return 0; }
    public java.util.Map<String, Object> getMediaExtraInfo() { return new java.util.HashMap<>(); }
    public void reportAdExposureFailed(int status, com.kwad.sdk.api.model.AdExposureFailedReason reason) { }
    /**
     * The real SDK returns a playing video ad view; this empty view only posts show and play start
     * once attached.
     */
    public View getDrawView(Context context) {
        return new View(context) {
            @Override protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                if (listener != null) KsAdSDK.post(() -> { listener.onAdShow(); listener.onVideoPlayStart(); });
            }
        };
    }

    public interface AdInteractionListener {
        void onAdClicked(); void onAdShow(); void onVideoPlayEnd(); void onVideoPlayError(); void onVideoPlayPause();
        void onVideoPlayResume(); void onVideoPlayStart();
    }
}
