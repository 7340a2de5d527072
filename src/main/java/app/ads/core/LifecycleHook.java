/*
 * Extends LifecycleListener without adding methods and nests an empty Marker interface.
 */
package app.ads.core;

public interface LifecycleHook extends LifecycleListener {

  interface Marker {}
}
