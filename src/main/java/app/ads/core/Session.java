package app.ads.core;

/** One pay call's state: the result text it ends with, and its loading listener. */
public class Session {
    public volatile String result;

    public interface Listener {
        void onStart();

        void onDismiss();
    }
}
