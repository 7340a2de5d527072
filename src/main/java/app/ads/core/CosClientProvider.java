/*
 * Lazily builds one shared CosClient from PaymentContext's config host; getClient is synchronized
 * so concurrent callers get the same client, and a null config gives a null host.
 */
package app.ads.core;

import com.sdk.globals.payment.bean.PaymentConfig;

public class CosClientProvider {
    public CosClient client;

    public static class Holder {
        public static final CosClientProvider INSTANCE = new CosClientProvider();
    }

    public synchronized CosClient getClient() {
        if (client == null) {
            PaymentConfig config = PaymentContext.SingletonHolder.instance.paymentConfig;
            client = new CosClient(config == null ? null : config.getCosHost());
        }
        return client;
    }
}
