/*
 * Destroys the owner's interstitial ad if one is present and clears the field, so running the task
 * again does nothing.
 */
package app.ads.core;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public class InterstitialDestroyTask implements Runnable {
    public final BiddingSession owner;

    public InterstitialDestroyTask(BiddingSession owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        UnifiedInterstitialAD interstitialAd = owner.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.destroy();
            owner.interstitialAd = null;
        }

    }
}
