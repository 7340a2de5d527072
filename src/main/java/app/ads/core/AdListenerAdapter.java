/*
 * Forwards load, failure and click callbacks to a NativeAdResultListener. Each loaded node is
 * wrapped in an AdLoadPresenter.NodeHolder, and each failure is reduced to its string form.
 */
package app.ads.core;

public class AdListenerAdapter implements AdLoaderBase {
    public final NativeAdResultListener adListener;

    public AdListenerAdapter(AdLoaderImpl adLoaderImpl, NativeAdResultListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void onLoaded(NativeAdNode nativeAdInfo) {
        LoadedNativeAd adInfo = new AdLoadPresenter.NodeHolder(nativeAdInfo);
        adListener.onAdLoaded(adInfo);
    }

    @Override
    public void onFailed(LoadErrorDetail adErrorInfo) {
        // The listener receives only the toString text of the failure detail, so any structured
        // fields on it stop here.
        adListener.onError(adErrorInfo.toString());
    }

    @Override
    public void onAdClicked() {
        adListener.onAdClicked();
    }
}
