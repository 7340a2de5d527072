package app.ads.core;

/** Types of the splash waterfall. */
public final class SplashAdManager {
    public interface LoadListener {
        void onFailed(String message);
    }

    private SplashAdManager() {
    }
}
