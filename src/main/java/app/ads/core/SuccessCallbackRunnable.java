/*
 * Dismisses the payment dialog through PaymentManager, then passes an empty first argument and the
 * order number to callback.onSuccess.
 */
package app.ads.core;

/** Reports a paid order on the main thread. */
public final class SuccessCallbackRunnable implements Runnable {
    public final OrderCallback callback;
    public final String orderNo;

    public SuccessCallbackRunnable(OrderCallback callback, String orderNo) {
        this.callback = callback;
        this.orderNo = orderNo;
    }

    @Override
    public void run() {
        PaymentManager.dismissDialog();
        callback.onSuccess("", orderNo);
    }
}
