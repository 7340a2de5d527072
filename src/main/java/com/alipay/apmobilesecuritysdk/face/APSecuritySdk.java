/*
 * Keeps one process-wide instance bound to the application context. initToken stores the
 * environment setting and copies the params. It then runs the token update on a new thread, and
 * afterwards passes the apdid and the user's token to the listener on that same thread.
 * getTokenResult returns whatever the stores hold when it is called.
 */
package com.alipay.apmobilesecuritysdk.face;

import android.content.Context;

import app.ads.core.LossReasonMapper;
import app.ads.core.StringDecoder;

import com.alipay.apmobilesecuritysdk.a.a;

import java.util.HashMap;
import java.util.Map;

/** The security SDK's front: runs the device-token update off the main thread and answers the current token. */
public class APSecuritySdk {
    public static APSecuritySdk instance;
    public final Context context;

    public APSecuritySdk(Context context) {
        // Uses the given context when getApplicationContext returns null.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    /**
     * Synchronized so concurrent first calls create only one instance; later context arguments are
     * ignored.
     */
    public static synchronized APSecuritySdk getInstance(Context context) {
        if (instance == null) {
            instance = new APSecuritySdk(context);
        }
        return instance;
    }

    public void initToken(int environment, Map<String, String> params, final InitResultListener listener) {
        com.alipay.apmobilesecuritysdk.b.a.a().environment = environment;
        // A copy, so changes the caller makes later do not reach the worker thread; null becomes
        // an empty map.
        final Map<String, String> args = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        new Thread(new Runnable() {
            @Override
            public void run() {
                new a(context).a(args);
                if (listener != null) {
                    // The user key comes from the args, with an empty default when absent, and the
                    // listener runs on the worker thread.
                    listener.onResult(getTokenResult(LossReasonMapper.getMapString(args, StringDecoder.decode(""), "")));
                }
            }
        }).start();
    }

    public TokenResult getTokenResult(String userKey) {
        TokenResult result = new TokenResult();
        result.apdid = a.a(context);
        result.apdidToken = a.a(context, userKey);
        return result;
    }

    public interface InitResultListener {
        void onResult(TokenResult result);
    }

    public static class TokenResult {
        public String apdid;
        public String apdidToken;
    }
}
