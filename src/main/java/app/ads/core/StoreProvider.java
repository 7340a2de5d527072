package app.ads.core;

/** The ad store service that ServiceLocator keeps (see DefaultCallbacks). */
public interface StoreProvider {
}
