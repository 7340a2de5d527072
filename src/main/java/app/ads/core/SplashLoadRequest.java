package app.ads.core;

/** Types of a splash load. */
public final class SplashLoadRequest {
    /** Receives a loaded splash ad, ready to be put into the container. */
    public interface Callback {
        void onLoaded(ViewGroupApplier ad);

        void onSuccess(ViewGroupApplier ad);
    }

    private SplashLoadRequest() {
    }
}
