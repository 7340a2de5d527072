/*
 * Once attached, the view posts show start then show end, never a click, skip or error; isAdEnable
 * is fixed true and getECPM zero.
 */
package com.kwad.sdk.api;

// Stand-in for a Kuaishou splash ad (com.kwad.sdk.api.KsSplashScreenAd): its view reports shown, then the end of the show.
import android.content.Context;
import android.view.View;

public class KsSplashScreenAd {
    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        View view = new View(context) {
            @Override protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                KsAdSDK.post(() -> { listener.onAdShowStart(); listener.onAdShowEnd(); });
            }
        };
        return view;
    }
    public boolean isAdEnable() { return true; }
    public int getECPM() { return 0; }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked(); void onAdShowError(int code, String msg); void onAdShowEnd(); void onAdShowStart(); void onSkippedAd();
        void onDownloadTipsDialogShow(); void onDownloadTipsDialogDismiss(); void onDownloadTipsDialogCancel();
    }
}
