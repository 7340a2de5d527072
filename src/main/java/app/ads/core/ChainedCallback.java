/*
 * Handles the result of an order-creation step. On success it records the order id and requests a
 * payment order from the endpoint that type selects. On error it passes the failure to the
 * OrderCallback. A non-null parent is notified first, so these callbacks can be chained.
 */
package app.ads.core;

import android.app.Activity;

public final class ChainedCallback implements BaseListener {

    public final int type;

    public final Activity activity;

    public final OrderCallback callback;

    public final BaseListener parent;

    public ChainedCallback(BaseListener parent, int type, OrderCallback callback, Activity activity) {
        this.parent = parent;
        this.type = type;
        this.callback = callback;
        this.activity = activity;
    }

    public void onSuccess(String orderInfo) {
        if (parent != null) {
            ((ChainedCallback) parent).onSuccess(orderInfo);
        }
        // The order id is kept in PaymentManager's static field and in AdCounter storage before
        // the payment request goes out.
        PaymentManager.pendingOrderId = orderInfo;
        AdCounter.putString2(StringDecoder.decode(""), orderInfo);
        MarkerFileDebugLog.appendToFile(StringDecoder.decode("") + orderInfo);
        // With type 1 the order id is formatted into the WeChat order URL, and with type 2 into
        // the activity order URL. Any other value fails with code 404 and sends no request.
        if (type == 1) {
            MarkerFileDebugLog.appendToFile(StringDecoder.decode(""));
            RequestSender.SingletonHolder.INSTANCE.send(String.format(PayApi.WECHAT_ORDER_URL, orderInfo), null, new WechatPayCallback(callback), null);
        } else if (type == 2) {
            MarkerFileDebugLog.appendToFile(StringDecoder.decode(""));
            RequestSender.SingletonHolder.INSTANCE.send(String.format(PayApi.ACTIVITY_ORDER_URL, orderInfo), null, new ActivityPayCallback(activity, orderInfo, callback), null);
        } else {
            callback.onFail(404, StringDecoder.decode(""));
        }
    }

    public void onError(int errorCode, String errorPayload) {
        if (parent != null) {
            String message = StringDecoder.decode("");
            ((ChainedCallback) parent).onSuccess(message);
        }
        MarkerFileDebugLog.appendToFile(StringDecoder.decode("") + errorCode + StringDecoder.decode("") + errorPayload);
        // The callback gets the original error code and payload unchanged.
        callback.onFail(errorCode, errorPayload);
    }
}
