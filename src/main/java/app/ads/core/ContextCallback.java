/*
 * Adds nothing to ActivityContextProvider.
 */
package app.ads.core;

public interface ContextCallback extends ActivityContextProvider { }
