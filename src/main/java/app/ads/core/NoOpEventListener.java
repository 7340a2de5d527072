/*
 * Singleton RequestStateListener that ignores every event. The private constructor keeps INSTANCE
 * as the only instance.
 */
package app.ads.core;

public final class NoOpEventListener implements RequestStateListener {
    public static final NoOpEventListener INSTANCE = new NoOpEventListener();

    @Override
    public final void onEvent(RequestState requestState) {

    }

    private NoOpEventListener() {
    }
}
