package app.ads.core;

public class MeFragPresenter extends PresenterBase<Callback2> {
    public MeFragPresenter(Callback2 view) {
        super(view);
    }
}
