/*
 * Declares a single getter that returns a value of type T.
 */
package app.ads.core;

public interface ValueHolder<T> {
    T getValue();
}
