/*
 * Wraps another listener so that each successful server-time response first stores its current
 * time in the shared PaymentContext lastTimestamp and is then forwarded; failures are forwarded
 * unchanged.
 */
package app.ads.core;

import com.sdk.globals.payment.bean.ServerTimeDataBean;
import com.sdk.globals.payment.bean.ServerTimeDetailBean;

public final class ServerTimeCallback extends AdListenerBase<ServerTimeDataBean> {

    public final AdListenerBase<ServerTimeDataBean> delegate;

    public ServerTimeCallback(AdListenerBase<ServerTimeDataBean> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(ServerTimeDataBean response) {
        // A null response or null data skips the timestamp update but is still passed on.
        if (null != response) {
            ServerTimeDetailBean data = response.getData();
            if (null != data) {
                long time = data.getCurrentTime();
                PaymentContext.Holder.INSTANCE.lastTimestamp = time;
            }
        }
        // A null delegate reduces both callbacks to the timestamp update alone.
        if (null != delegate) {
            delegate.onSuccess(response);
        }
    }

    @Override
    public void onFailure(EngineException e) {
        if (null != delegate) {
            delegate.onFailure(e);
        }
    }
}
