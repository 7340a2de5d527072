/*
 * Adapts the interstitial ad's interaction callbacks to a ShowListener: clicks go to onAdClicked,
 * page dismissal to onAdClosed and show to onShow. Video play events, skips and the ad's own close
 * callback do nothing.
 */
package app.ads.core;

import com.kwad.sdk.api.KsInterstitialAd;

public final class InterstitialListener implements KsInterstitialAd.AdInteractionListener {
    public final AdPresenter.ShowListener callback;


    @Override
    public void onAdClicked() {
        this.callback.onAdClicked();
    }

    @Override
    public void onPageDismiss() {
        this.callback.onAdClosed();
    }

    @Override
    public void onVideoPlayError(int what, int extra) {
    }

    @Override
    public void onAdShow() {
        this.callback.onShow();
    }

    @Override
    public void onVideoPlayEnd() {
    }

    @Override
    public void onSkippedAd() {
    }

    @Override
    public void onVideoPlayStart() {
    }

    /**
     * Closing reaches the listener only through onPageDismiss; this callback adds nothing.
     */
    @Override
    public void onAdClosed() {
    }


    public InterstitialListener(AdPresenter.ShowListener callback) {
        this.callback = callback;
    }


}
