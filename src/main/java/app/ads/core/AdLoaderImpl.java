package app.ads.core;

/** The app's ad loader service as ServiceLocator registers it. */
public class AdLoaderImpl extends AdProviderBase {
    /** A loader callback that can be told a shown ad failed. */
    public interface Callback2Impl extends AdLoader.Callback2 {
        void onFailed(String message);
    }
}
