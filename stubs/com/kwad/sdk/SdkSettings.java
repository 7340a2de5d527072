// Stand-in for the Kuaishou SDK's debug settings: whether debug toasts are shown (off: the host has no debug panel).
package com.kwad.sdk;

public final class SdkSettings {
    private static final SdkSettings INSTANCE = new SdkSettings();
    private volatile boolean toastEnabled;

    public static SdkSettings getInstance() {
        return INSTANCE;
    }

    public boolean isToastEnabled() {
        return toastEnabled;
    }
}
