package app.ads.core;

/** The callbacks service that ServiceLocator keeps. */
public abstract class AdProviderBase {
}
