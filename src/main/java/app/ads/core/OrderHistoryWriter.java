/*
 * Receives the stored order history for a cache key, appends one order to it and uploads the
 * encoded JSON under a key made of a decoded prefix and that cache key. A missing history or list
 * is first created empty, so the first order starts a new list. The encoded text is also appended
 * to a local log file, and a failed fetch does nothing.
 */
package app.ads.core;

import com.sdk.globals.payment.bean.HistoryOrderListBean;

import java.util.ArrayList;

public final class OrderHistoryWriter extends AdListenerBase {
    public final String cacheKey;
    public final HistoryOrderListBean.HistoryOrderDetailBean order;

    public OrderHistoryWriter(String cacheKey, HistoryOrderListBean.HistoryOrderDetailBean order) {
        this.cacheKey = cacheKey;
        this.order = order;
    }

    @Override
    public void onSuccess(Object result) {
        HistoryOrderListBean history = (HistoryOrderListBean) result;
        String key = StringDecoder.decode("") + this.cacheKey;
        HistoryOrderListBean.HistoryOrderDetailBean order = this.order;
        ArrayList<HistoryOrderListBean.HistoryOrderDetailBean> list;
        if (history == null) {
            history = new HistoryOrderListBean();
            list = new ArrayList<>();
            history.setList(list);
        } else if (history.getList() == null) {
            list = new ArrayList<>();
            history.setList(list);
        }

        history.getList().add(order);
        String encoded = AdCounter.encodeString(AdCounter.toJsonString(history));
        MarkerFileDebugLog.appendToFile(StringDecoder.decode("") + encoded);
        AdCounter.uploadToCos(key, encoded, new StringValueCallback());
    }

    @Override
    public void onFailure(EngineException error) {
    }
}
