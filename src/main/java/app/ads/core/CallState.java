package app.ads.core;

/** Per-request response settings. */
public class CallState {
}
