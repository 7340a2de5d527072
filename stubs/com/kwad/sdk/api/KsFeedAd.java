package com.kwad.sdk.api;

// Stand-in for a Kuaishou feed ad (com.kwad.sdk.api.KsFeedAd): its view is a plain view that reports shown when attached.
import android.content.Context;
import android.view.View;

public class KsFeedAd {
    private AdInteractionListener listener;
    public void setAdInteractionListener(AdInteractionListener l) { listener = l; }
    public void setVideoSoundEnable(boolean enable) { }
    public int getECPM() { return 0; }
    public int getInteractionType() { return 0; }
    public void setBidEcpm(long ecpm, long secondEcpm) { }
    public void setVideoPlayConfig(KsAdVideoPlayConfig config) { }
    public java.util.Map<String, Object> getMediaExtraInfo() { return new java.util.HashMap<>(); }
    public void reportAdExposureFailed(int status, com.kwad.sdk.api.model.AdExposureFailedReason reason) { }
    public View getFeedView(Context context) {
        return new View(context) {
            @Override protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                if (listener != null) KsAdSDK.post(() -> listener.onAdShow());
            }
        };
    }
    /**
     * This stub always posts success with a null view; the real SDK renders the ad and can report
     * failure.
     */
    public void render(AdRenderListener l) { KsAdSDK.post(() -> l.onAdRenderSuccess(null)); }

    public interface AdInteractionListener {
        void onAdClicked(); void onAdShow(); void onDislikeClicked(); void onDownloadTipsDialogShow(); void onDownloadTipsDialogDismiss();
    }
    public interface AdRenderListener { void onAdRenderSuccess(View view); void onAdRenderFailed(int code, String msg); }
}
