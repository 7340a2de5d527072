package app.ads.core;

/** Told how a native ad load ended. */
public interface AdLoaderBase {
    void onLoaded(NativeAdNode adNode);

    void onFailed(LoadErrorDetail loadErrorDetail);

    void onAdClicked();
}
