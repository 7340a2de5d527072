package app.ads.core;

/** Presenter of the real-time play screen; the screen holds no presenter logic of its own. */
public class RealTimePlayPresenter extends PresenterBase<RealTimePlayView> {
    public RealTimePlayPresenter(RealTimePlayView view) {
        super(view);
    }
}
