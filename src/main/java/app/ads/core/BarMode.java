package app.ads.core;

/**
 * Which system bars an ImmersionHost hides; DEFAULT shows them all.
 */
public enum BarMode {
    DEFAULT
}
