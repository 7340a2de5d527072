/*
 * Implements Callback with an empty body, adding no behaviour of its own.
 */
package app.ads.core;

public final class NoopCallback implements Callback {
}
