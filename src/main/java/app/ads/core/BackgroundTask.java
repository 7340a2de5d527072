/*
 * A unit of background work that returns an untyped result.
 */
package app.ads.core;

public interface BackgroundTask {
    Object execute();
}
