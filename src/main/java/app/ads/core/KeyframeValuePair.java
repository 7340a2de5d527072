/*
 * A mutable holder for two values of the same type.
 */
package app.ads.core;

public class KeyframeValuePair<T> {

    public T first;

    public T second;
}
