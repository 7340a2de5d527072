package app.ads.core;

/** Presenter of the real-time play screen; the screen holds no presenter logic of its own. */
public class NqResultWrapper extends PresenterBase<ExtendedCallback> {
    public NqResultWrapper(ExtendedCallback view) {
        super(view);
    }
}
