/*
 * Provides a static method whose empty body does nothing.
 */
package app.ads.core;

public final class NoOp {
    public static void noop() {
    }
}
