package app.ads.core;

/** Told when a request's send fails before an answer (message, retry count). */
public interface Listener extends StatusCallback {
    void onEvent(String data, int line);
}
