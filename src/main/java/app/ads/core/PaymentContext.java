/*
 * Process-wide holder of payment state: application, config, user, WeChat API handle, a timestamp,
 * callbacks and a main-looper Handler. The static aliases in SingletonHolder, Holder and the outer
 * class all point to the one ContextHolder made for FOR, so every access path shares the same
 * fields.
 */
package app.ads.core;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.sdk.globals.payment.bean.PaymentConfig;
import com.sdk.globals.payment.bean.UserInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class PaymentContext {

    public static class SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        public static final PaymentContext instance = FOR, INSTANCE = FOR;
    }

    public static class Holder {
        public static final PaymentContext INSTANCE = SingletonHolder.instance, instance = INSTANCE;
    }

    public static final PaymentContext FOR = new ContextHolder(), instance = FOR;

    public Application application;
    public PaymentConfig paymentConfig;
    public UserInfo userInfo;
    public IWXAPI wxApi;
    public long lastTimestamp;
    public StringPairCallback loginCallback;
    public AbstractBase payCallback;
    /**
     * Posts through this handler run on the main thread, whatever thread calls them.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
}
