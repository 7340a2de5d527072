/*
 * Refreshes the payment server configuration held in the shared PaymentContext.
 * refreshServerConfig skips a fetch within 5 seconds of the last one unless forced. It fills a
 * missing price or guide config from a cached JSON copy in SpStore, then requests the configured
 * server-config URL. A ServerConfigCallback applies and caches a successful reply before
 * forwarding it to the caller. Each call that passes the first checks also sends a second request,
 * whose result goes to a ServerTimeCallback.
 */
package app.ads.core;

import android.text.TextUtils;

import com.sdk.globals.payment.bean.PaymentConfig;
import com.sdk.globals.payment.bean.ServerConfigInfo;
import com.sdk.globals.payment.bean.ServerTimeDataBean;

import org.jetbrains.annotations.Nullable;

public final class ServerConfigLoader {
    
    /**
     * Wall-clock millis of the last fetch that was not throttled. It starts at 0, so in practice
     * the first call is never throttled.
     */
    public static long lastFetchTime;
    
    public static final ServerConfigLoader INSTANCE = new ServerConfigLoader();
    
    /**
     * forceUpdate bypasses the 5 second throttle. The listener may be null. It gets either the
     * throttle failure or the server-config outcome, and hears nothing when no server-config URL
     * is set.
     */
    public final void refreshServerConfig(boolean forceUpdate, @Nullable AdListenerBase<ServerConfigInfo> listener) {
        PaymentContext context = PaymentContext.SingletonHolder.INSTANCE;
        NullChecks.checkState(context, StringDecoder.decode(""));
        PaymentConfig config = context.paymentConfig;
        NullChecks.checkState(config, StringDecoder.decode(""));
        String serverConfig = config.getServerConfig();
        // With no server-config URL the whole fetch block is skipped, but the server-time request
        // at the end still runs.
        if (!TextUtils.isEmpty(serverConfig)) {
            long currentTime = System.currentTimeMillis();
            // Math.abs also throttles when the clock has gone back by less than 5 s. Example: last
            // fetch at 10000 and now 13000 gives a difference of 3000, which is under 5000. Unless
            // forced, the listener gets error 111 and no config request is made. At 16000 the
            // fetch goes ahead.
            if (Math.abs(currentTime - lastFetchTime) < 5000 && !forceUpdate) {
                String throttleMsg = StringDecoder.decode("");
                MarkerFileDebugLog.appendToFile(throttleMsg);
                if (listener != null) {
                    listener.onFailure(new EngineException(111, StringDecoder.decode("")));
                }
            } else {
                // The time is stamped before the request starts, so a failed or slow fetch still
                // opens a new throttle window.
                lastFetchTime = currentTime;
                // Set when the price config is missing, or when the price config is present but
                // the guide config is missing. Either case means the cache is read.
                boolean needsFetch = false;
                try {
                    PaymentContext paymentCtx = PaymentContext.SingletonHolder.INSTANCE;
                    NullChecks.checkState(paymentCtx, StringDecoder.decode(""));
                    PaymentConfig paymentConfig = paymentCtx.paymentConfig;
                    NullChecks.checkState(paymentConfig, StringDecoder.decode(""));
                    if (paymentConfig.getPriceConfig() == null) {
                        needsFetch = true;
                    } else {
                        PaymentContext paymentCtx2 = PaymentContext.SingletonHolder.INSTANCE;
                        NullChecks.checkState(paymentCtx2, StringDecoder.decode(""));
                        PaymentConfig paymentConfig2 = paymentCtx2.paymentConfig;
                        NullChecks.checkState(paymentConfig2, StringDecoder.decode(""));
                        if (paymentConfig2.getGuideConfig() == null) {
                            needsFetch = true;
                        }
                    }
                    // Any failure while reading, decoding or parsing the cache is caught below and
                    // only logged.
                    if (needsFetch) {
                        SpStore spStore = SpStore.SingletonHolder.INSTANCE;
                        PaymentContext paymentCtx3 = PaymentContext.SingletonHolder.INSTANCE;
                        NullChecks.checkState(paymentCtx3, StringDecoder.decode(""));
                        String cachedConfigJson = spStore.getString(paymentCtx3.application,
                                StringDecoder.decode(""),
                                StringDecoder.decode(""), "");
                        // An empty cached string leaves PaymentConfig as it is, and the network
                        // request still follows.
                        if (!TextUtils.isEmpty(cachedConfigJson)) {
                            String decodedJson = AdCounter.decodeString(cachedConfigJson);
                            Object parsedConfig = AdCounter.fromJson2(decodedJson, ServerConfigInfo.class);
                            NullChecks.checkState(parsedConfig, StringDecoder.decode(""));
                            ServerConfigInfo configInfo = (ServerConfigInfo) parsedConfig;
                            
                            PaymentContext p1 = PaymentContext.SingletonHolder.INSTANCE;
                            NullChecks.checkState(p1, StringDecoder.decode(""));
                            PaymentConfig paymentConfig3 = p1.paymentConfig;
                            NullChecks.checkState(paymentConfig3, StringDecoder.decode(""));
                            // All three configs are copied from the cache. This also overwrites a
                            // price config that was already present when only the guide config was
                            // missing.
                            paymentConfig3.setPriceConfig(configInfo.getPriceConfig());
                            
                            PaymentContext p2 = PaymentContext.SingletonHolder.INSTANCE;
                            NullChecks.checkState(p2, StringDecoder.decode(""));
                            PaymentConfig paymentConfig4 = p2.paymentConfig;
                            NullChecks.checkState(paymentConfig4, StringDecoder.decode(""));
                            paymentConfig4.setGuideConfig(configInfo.getGuideConfig());
                            
                            PaymentContext p3 = PaymentContext.SingletonHolder.INSTANCE;
                            NullChecks.checkState(p3, StringDecoder.decode(""));
                            PaymentConfig paymentConfig5 = p3.paymentConfig;
                            NullChecks.checkState(paymentConfig5, StringDecoder.decode(""));
                            paymentConfig5.setRedPackageConfig(configInfo.getRedPackageConfig());
                            
                            String cacheMsg = StringDecoder.decode("");
                            MarkerFileDebugLog.logError(cacheMsg);
                        }
                    }
                } catch (Exception e) {
                    // Errors from the cache path are logged with their message and do not stop the
                    // network request that follows.
                    StringBuilder errorMsg = new StringBuilder(StringDecoder.decode(""));
                    String msg = e.getMessage();
                    String errorString = errorMsg.append(msg).toString();
                    MarkerFileDebugLog.logError(errorString);
                }
                
                String logMsg = StringDecoder.decode("");
                MarkerFileDebugLog.appendToFile(logMsg);

                
                PaymentContext paymentCtx = PaymentContext.SingletonHolder.INSTANCE;
                NullChecks.checkState(paymentCtx, StringDecoder.decode(""));
                PaymentConfig paymentConfig = paymentCtx.paymentConfig;
                NullChecks.checkState(paymentConfig, StringDecoder.decode(""));
                String serverConfigUrl = paymentConfig.getServerConfig();
                // The URL is read from PaymentConfig again at send time. The caller's listener
                // hears the outcome only through ServerConfigCallback.
                RequestSender.SingletonHolder.INSTANCE.send(serverConfigUrl, null, new ServerConfigCallback(listener), ServerConfigInfo.class, true);
            }
        }
        
        String packageKey = StringDecoder.decode("");
        // Runs on every call that passes the first checks, including throttled calls and calls
        // with no server-config URL. Its callback gets no listener.
        RequestSender.SingletonHolder.INSTANCE.send(packageKey, null, new ServerTimeCallback(null), ServerTimeDataBean.class);
    }

    /** Response of the server-config request: keeps the prices and guide config in PaymentConfig and caches them. */
    static final class ServerConfigCallback extends AdListenerBase<ServerConfigInfo> {
        /**
         * The caller's listener, possibly null. Both callback methods forward to it after their
         * own handling.
         */
        final AdListenerBase<ServerConfigInfo> delegate;

        ServerConfigCallback(AdListenerBase<ServerConfigInfo> delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onSuccess(ServerConfigInfo info) {
            PaymentContext ctx = PaymentContext.SingletonHolder.INSTANCE;
            // A reply without a price config is neither applied nor cached, yet it is still
            // forwarded to the delegate as a success.
            if (info != null && info.getPriceConfig() != null) {
                ctx.paymentConfig.setPriceConfig(info.getPriceConfig());
                ctx.paymentConfig.setGuideConfig(info.getGuideConfig());
                ctx.paymentConfig.setRedPackageConfig(info.getRedPackageConfig());
                // The whole reply is stored as encoded JSON, not only the three configs applied
                // above.
                SpStore.SingletonHolder.INSTANCE.putString(ctx.application, StringDecoder.decode(""),
                        StringDecoder.decode(""), AdCounter.encodeString(AdCounter.toJsonString(info)));
            }
            // The delegate is notified after the configs are applied, so it already sees the
            // updated PaymentConfig.
            if (delegate != null) delegate.onSuccess(info);
        }

        @Override
        public void onFailure(EngineException e) {
            if (delegate != null) delegate.onFailure(e);
        }
    }
}
