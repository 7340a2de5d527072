package app.ads.core;

/** The default store service SdkInitializer registers. */
public final class DefaultCallbacks implements StoreProvider {
}
