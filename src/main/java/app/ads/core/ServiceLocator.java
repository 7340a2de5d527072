/*
 * Static registry holding one store, listener, callbacks object and config; each setter replaces
 * the held value, so the last registration wins.
 */
package app.ads.core;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class ServiceLocator {

    /**
     * Set by setConfig; null until a config is registered.
     */
    public static MarkerInterface2 instance;
    public static ListenerProvider listener;
    public static AdProviderBase callbackHolder;
    public static StoreProvider storeHolder;

    @JvmStatic
    public static final void setStore(@NotNull StoreProvider store) {
        storeHolder = store;
    }

    // the one registration call SdkInitializer makes for each service, by its type
    public static void register(StoreProvider store) { setStore(store); }

    /**
     * Each register overload only forwards to its setter; Java picks the overload from the
     * argument's static type at compile time, so a value matching two parameter types needs a
     * cast.
     */
    public static void register(ListenerProvider listener) { setListener(listener); }

    public static void register(AdProviderBase callbacks) { setCallbacks(callbacks); }

    public static void register(EmptyMarker2 helper) { setHelper(helper); }

    public static void register(MarkerInterface2 config) { setConfig(config); }

    @JvmStatic
    public static final void setListener(@NotNull ListenerProvider listener) {
        ServiceLocator.listener = listener;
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
        instance = config;
    }
}
