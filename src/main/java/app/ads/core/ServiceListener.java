package app.ads.core;

/** The ad service listener that ServiceLocator hands to the ad loaders (AdLoaderKt). */
public interface ServiceListener {
}
