/*
 * Background setup for payment: refreshes the server config, schedules RegisterInfoTask for 10
 * seconds later when the stored register info is empty, then registers the configured WX app id
 * and stores the resulting API on the PaymentContext.
 */
package app.ads.core;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.sdk.globals.payment.bean.PaymentConfig;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxRegisterTask implements Runnable {

    public final PaymentContext host;

    public WxRegisterTask(PaymentContext host) {
        this.host = host;
    }

    public void run() {
        ServerConfigLoader.INSTANCE.refreshServerConfig(true, null);
        String registerInfo = Preferences.getInstance().getString(StringDecoder.decode(""), null);
        if (TextUtils.isEmpty(registerInfo)) {
            // 10 * 1000 ms is 10 seconds; a retry is scheduled only when the stored value is null
            // or empty.
            PaymentContext.Holder.INSTANCE.mainHandler.postDelayed(new RegisterInfoTask(), 10 * 1000);
        }
        PaymentContext tmp = host;
        Context context = tmp.application;
        PaymentConfig config = tmp.paymentConfig;
        IWXAPI api = null;
        // api is assigned only after registerApp and the receiver registration both succeed; any
        // exception, or an empty app id, leaves wxApi null.
        try {
            if (!TextUtils.isEmpty(config.getWxAppId())) {
                IWXAPI created = WXAPIFactory.createWXAPI(context, null);
                created.registerApp(config.getWxAppId());
                // The receiver gets the created API and the payment config and listens for a
                // decoded broadcast action on the application context.
                context.registerReceiver(new WxResultReceiver(created, config), new IntentFilter(StringDecoder.decode("")));
                api = created;
            }
        } catch (Exception ignored) {
        }
        tmp.wxApi = api;
    }
}
