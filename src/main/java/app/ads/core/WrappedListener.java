/*
 * Holds one ListenerSource in a final field set at construction.
 */
package app.ads.core;

public final class WrappedListener {
    public final ListenerSource wrapped;

    public WrappedListener(ListenerSource clickListener) { this.wrapped = clickListener; }
}
