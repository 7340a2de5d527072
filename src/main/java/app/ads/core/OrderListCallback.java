/*
 * Callback for loading the order history: both outcomes call notifyHost on the wrapper, and on
 * success the HistoryOrderListBean also goes to the host activity.
 */
package app.ads.core;

import com.sdk.globals.payment.bean.HistoryOrderListBean;

public class OrderListCallback extends AdListenerBase {

    public final ModelWrapper host;

    public OrderListCallback(ModelWrapper host) {
        this.host = host;
    }

    @Override
    public void onSuccess(Object o) {
        HistoryOrderListBean orderListBean = (HistoryOrderListBean) o;
        host.notifyHost();
        ActivityHost activityHost = host.host;
        // A null host skips delivery; a host that does not implement OrderHistoryListener makes
        // the cast throw ClassCastException.
        if (activityHost != null) {
            ((OrderHistoryListener) activityHost).onHistoryOrderLoaded(orderListBean);
        }
    }

    @Override
    public void onFailure(EngineException e) {
        host.notifyHost();
    }
}
