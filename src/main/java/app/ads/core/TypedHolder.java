/*
 * Generic interface with no members; R exists only as a type parameter.
 */
package app.ads.core;

public interface TypedHolder<R> {
}
