package app.ads.core;

/**
 * Told when an immersion host's bars have been laid out again (after a rotation).
 */
public interface ResultCallback6 {
    void onResult(PlaceholderHolder result);
}
