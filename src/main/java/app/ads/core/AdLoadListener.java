package app.ads.core;

/** Receives the outcome of one ad request chain (see AdEventForwarder). */
public interface AdLoadListener {
    void onAdLoaded(ScoredAdNode ad);

    void onAdFailed(AdErrorInfo error);

    void onAdClicked();

    void onAdClosed();
}
