/*
 * Extends ActivityContextProvider and declares no methods of its own.
 */
package app.ads.core;

public interface Callback3 extends ActivityContextProvider {
}
