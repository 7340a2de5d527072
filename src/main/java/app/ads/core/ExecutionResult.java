/*
 * Marker type for a typed result; it declares no methods.
 */
package app.ads.core;

public interface ExecutionResult<T> {
}
