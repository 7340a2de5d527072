package app.ads.core;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/** The mediation adapter's GDT interstitial ad: shows it and gives its bid price. */
public class BiddingSession {
    public UnifiedInterstitialAD interstitialAd;

    public BiddingSession(UnifiedInterstitialAD interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    public double getCpm() {
        return interstitialAd != null ? interstitialAd.getECPM() : 0;
    }

    public void show(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }
}
