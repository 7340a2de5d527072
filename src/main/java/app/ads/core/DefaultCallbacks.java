package app.ads.core;

/** The default callbacks service SdkInitializer registers. */
public final class DefaultCallbacks extends AdProviderBase {
}
