/*
 * Empty marker interface; it declares no methods of its own.
 */
package app.ads.core;

public interface Callback {
}
