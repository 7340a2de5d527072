package app.ads.core;

import android.app.Activity;

/** The order server's Alipay pay data for an order: hands it to AliPayHelper, or fails the order. */
public final class ActivityPayCallback extends AdListenerBase {
    public final Activity activity;
    public final String orderNo;
    public final OrderCallback callback;

    public ActivityPayCallback(Activity activity, String orderNo, OrderCallback callback) {
        this.activity = activity;
        this.orderNo = orderNo;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        if (priority == 200) {
            AliPayHelper.pay(activity, orderNo, (String) result, callback);
        } else {
            callback.onFail(priority, (String) result);
        }
    }

    @Override
    public void onFailure(EngineException error) {
        callback.onFail(error.errorCode, error.getErrorMessage());
    }
}
