package app.ads.core;

/**
 * A user-state listener as SdkInitializer registers it (DebugLogListener): told on the foreground refresh and when a
 * login changed the state in the background.
 */
public interface StatusListener extends UserStateListener {
    void logDebug();

    void onStart();

    @Override
    default void onForeground() {
        logDebug();
    }

    @Override
    default void onBackground() {
        onStart();
    }
}
