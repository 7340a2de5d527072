/*
 * Presenter for MeFragView that adds nothing beyond handing the view to PresenterBase.
 */
package app.ads.core;

public class MeFragPresenter extends PresenterBase<MeFragView> {
    public MeFragPresenter(MeFragView view) {
        super(view);
    }
}
