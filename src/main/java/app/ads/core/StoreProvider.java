package app.ads.core;

/** The ad store service that ServiceLocator keeps (see AdLoaderImpl). */
public interface StoreProvider {
}
