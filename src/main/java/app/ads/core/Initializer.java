/*
 * Produces a value on invoke; GuardedLazyValue calls it until one call returns without throwing.
 */
package app.ads.core;

public interface Initializer<T> {
    T invoke();
}
