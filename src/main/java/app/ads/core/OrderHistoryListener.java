package app.ads.core;

import com.sdk.globals.payment.bean.HistoryOrderListBean;

public interface OrderHistoryListener extends BaseCallback {
    void onHistoryOrderLoaded(HistoryOrderListBean success);
}
