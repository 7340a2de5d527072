/*
 * Presenter typed to an OrderHistoryListener view that adds nothing beyond the base constructor.
 */
package app.ads.core;

public class ModelWrapper extends ActivityPresenter<OrderHistoryListener> {

    public ModelWrapper(OrderHistoryListener view) {
        super(view);
    }

}
