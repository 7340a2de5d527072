package app.ads.core;

public class AdListenerAdapter implements NativeAdCallback {
    public final AdEventListener2 adListener;

    public AdListenerAdapter(AdLoaderImpl adLoaderImpl, AdEventListener2 adListener) {
        this.adListener = adListener;
    }

    @Override
    public void onLoaded(NativeAdNode nativeAdInfo) {
        Tag2 adInfo = new Tag2(){};
        adListener.onAdLoaded(adInfo);
    }

    @Override
    public void onLoadError(AdErrorInfo adErrorInfo) {
        adListener.onError(adErrorInfo.toString());
    }

    @Override
    public void onAdClicked() {
        adListener.onAdClicked();
    }
}
