package app.ads.core;

/**
 * Told when the observed system setting changes: whether it is off, and its state.
 */
public interface BarConfig {
    void onSettingChanged(boolean off, SwitchState state);
}
