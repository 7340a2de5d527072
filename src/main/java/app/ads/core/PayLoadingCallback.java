/*
 * Session listener that hides the Alipay PayTask's loading indicator when the session is
 * dismissed; start does nothing.
 */
package app.ads.core;

import com.alipay.sdk.app.PayTask;

public class PayLoadingCallback implements Session.Listener {

    public final PayTask task;

    public PayLoadingCallback(PayTask task) {
        this.task = task;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDismiss() {
        task.dismissLoading();
    }
}
