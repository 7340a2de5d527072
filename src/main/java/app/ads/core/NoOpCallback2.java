package app.ads.core;

public final class NoOpCallback2 implements RequestStateListener {
    public static final NoOpCallback2 INSTANCE = new NoOpCallback2();

    private NoOpCallback2() {
    }

    @Override
    public final void onEvent(RequestState requestState) {
    }
}
