/*
 * Presenter for an ActivityContract view, adding nothing to PresenterBase.
 */
package app.ads.core;

public class DefaultPresenter extends PresenterBase<ActivityContract> {
    public DefaultPresenter(ActivityContract view) {
        super(view);
    }
}
