/*
 * Generic marker interface with one type parameter and no methods.
 */
package app.ads.core;

public interface TypedMarker<T> {
}
