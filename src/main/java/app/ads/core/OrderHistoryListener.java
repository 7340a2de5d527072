/*
 * Callback interface, built on ActivityHost, that receives a loaded history order list.
 */
package app.ads.core;

import com.sdk.globals.payment.bean.HistoryOrderListBean;

public interface OrderHistoryListener extends ActivityHost {
    void onHistoryOrderLoaded(HistoryOrderListBean success);
}
