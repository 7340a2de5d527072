package app.ads.core;

/** Observer of a request's progress through the executor. */
public interface StatusCallback {
}
