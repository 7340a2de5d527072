/*
 * Type handed with a ready resource to ResultTarget.onResourceReady; it declares no methods.
 */
package app.ads.core;

public interface ResourceTransition<R> {
}
