package app.ads.core;

/**
 * Told when an immersion host's bars have been laid out again (after a rotation).
 */
public interface BarChangeListener {
    void onResult(PlaceholderHolder result);
}
