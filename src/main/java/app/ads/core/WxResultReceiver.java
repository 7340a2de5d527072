/*
 * Holds the WeChat API and payment config. On every broadcast it receives, it registers the
 * configured WeChat app id with the API again, without reading the intent's contents.
 */
package app.ads.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sdk.globals.payment.bean.PaymentConfig;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/** Registers the app with WeChat again when WeChat announces that it (re)started. */
public class WxResultReceiver extends BroadcastReceiver {
    public final IWXAPI api;
    public final PaymentConfig config;

    public WxResultReceiver(IWXAPI api, PaymentConfig config) {
        this.api = api;
        this.config = config;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        api.registerApp(config.getWxAppId());
    }
}
