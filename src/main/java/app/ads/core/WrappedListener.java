package app.ads.core;

public final class WrappedListener implements ClickHandler {
    public final ListenerSource wrapped;

    public WrappedListener(ListenerSource clickListener) { this.wrapped = clickListener; }
}
