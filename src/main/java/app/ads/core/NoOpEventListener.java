package app.ads.core;

public final class NoOpEventListener implements EventListener2 {
    public static final NoOpEventListener INSTANCE = new NoOpEventListener();

    @Override
    public final void onEvent(RequestState requestState) {

    }

    private NoOpEventListener() {
    }
}
