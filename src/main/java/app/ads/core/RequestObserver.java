package app.ads.core;

/** Watches a file request's body as it is sent. */
public interface RequestObserver {
}
