package app.ads.core;

/** Told by UserStateManager when the user's VIP state is refreshed (foreground) or a login changed it (background). */
public interface UserStateListener {
    void onForeground();

    void onBackground();
}
