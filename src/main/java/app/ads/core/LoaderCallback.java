/*
 * Declares one callback, useOriginLoader, with no arguments.
 */
package app.ads.core;

public interface LoaderCallback {
    void useOriginLoader();
}
