package app.ads.core;

/** The listener service that ServiceLocator keeps. */
public interface ListenerProvider extends ServiceListener {
}
