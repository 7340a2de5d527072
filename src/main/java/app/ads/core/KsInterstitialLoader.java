package app.ads.core;

import com.kwad.sdk.api.KsInterstitialAd;

/** The mediation adapter's Kuaishou interstitial ad while it is loaded (InterstitialCleanupTask lets it go). */
public class KsInterstitialLoader {
    public KsInterstitialAd interstitialAd;
}
