/*
 * Destroys the owner's interstitial ad if one is set and then clears the field, so running the
 * task twice calls destroy only once.
 */
package app.ads.core;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public class InterstitialDestroyTask2 implements Runnable {

    public final BiddingSession owner;

    public InterstitialDestroyTask2(BiddingSession owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        UnifiedInterstitialAD ad = this.owner.interstitialAd;
        if (ad != null) {
            ad.destroy();
            this.owner.interstitialAd = null;
        }
    }
}
