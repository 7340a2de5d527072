// Stand-in for Alipay SDK's com.alipay.sdk.app.PayTask (billing can't be had here): every payment answers unpaid, unless a test sets a result.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Set only by a test: the result the next payV2 returns. */
    public static Map<String, String> nextResult;

    public PayTask(Activity activity) {
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        if (nextResult != null) return nextResult;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "unpaid");
        return result;
    }

    /** The stand-in shows no loading view, so there is none to dismiss. */
    public void dismissLoading() {
    }
}
