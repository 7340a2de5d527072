/*
 * Single shared RequestStateListener that ignores every event, and the private constructor leaves
 * INSTANCE as the only instance.
 */
package app.ads.core;

public final class NoOpUploadEventListener implements RequestStateListener {
    public static final NoOpUploadEventListener INSTANCE = new NoOpUploadEventListener();

    private NoOpUploadEventListener() {
    }

    @Override
    public final void onEvent(RequestState requestState) {
    }
}
