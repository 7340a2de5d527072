package app.ads.core;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class ServiceLocator {

    public static MarkerInterface2 configHolder;
    public static ListenerProvider listenerHolder;
    public static AdProviderBase callbackHolder;
    public static StoreProvider storeHolder;

    @JvmStatic
    public static final void setStore(@NotNull StoreProvider store) {
        storeHolder = store;
    }

    @JvmStatic
    public static final void setListener(@NotNull ListenerProvider listener) {
        listenerHolder = listener;
    }

    @JvmStatic
    public static final void setCallbacks(@NotNull AdProviderBase callbacks) {
        callbackHolder = callbacks;
    }

    @JvmStatic
    public static final void setHelper(@NotNull EmptyMarker2 helper) {
    }

    @JvmStatic
    public static final void setConfig(@NotNull MarkerInterface2 config) {
        configHolder = config;
    }
}
