package app.ads.core;

/** The callbacks service that ServiceLocator keeps (see AdLoaderImpl). */
public abstract class AdProviderBase {
}
