/*
 * Runnable that detaches the interaction listener from the loader's current interstitial ad and
 * clears the loader's reference to it. When no ad is held, it does nothing.
 */
package app.ads.core;

import com.kwad.sdk.api.KsInterstitialAd;

public class InterstitialCleanupTask implements Runnable {
    public final KsInterstitialLoader holder;

    public InterstitialCleanupTask(KsInterstitialLoader holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        KsInterstitialLoader provider = holder;
        KsInterstitialAd ksInterstitialAd = provider.interstitialAd;
        if (ksInterstitialAd != null)
        {
            ksInterstitialAd.setAdInteractionListener(null);
            provider.interstitialAd = null;
        }
    }
}
