package app.ads.core;

public interface EventListener2 {
    void onEvent(RequestState state);
}
