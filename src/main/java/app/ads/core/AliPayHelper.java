/*
 * Starts an Alipay payment for one order and reports the outcome through an OrderCallback. pay
 * stores the callback in the static PaymentManager.callback and rejects empty payInfo or a failed
 * install check at once. Otherwise it queues the blocking PayTask work on a shared executor. That
 * worker reads the order string out of payInfo as JSON, runs payV2 and posts one success or
 * failure runnable to the main looper. broadcastSdkReady runs right after queueing, before any
 * payment result exists.
 */
package app.ads.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.sdk.globals.payment.bean.AliPayResult;

import java.util.Map;

import org.json.JSONObject;

public class AliPayHelper {

    public static final String LOG_TAG = StringDecoder.decode("");

    public static void pay(final Activity activity, final String orderNo, final String payInfo, OrderCallback payCallback) {
        // Stored before validation, so both early rejections below report through this same shared
        // callback.
        PaymentManager.callback = payCallback;
        // Null or empty payInfo fails at once with code 301 and never reaches the executor.
        if (TextUtils.isEmpty(payInfo)) {
            PaymentManager.callback.onFail(301, StringDecoder.decode(""));
            return;
        }
        // Checks against the application held by the PaymentContext singleton rather than the
        // passed activity; failure reports code 305.
        if (!AdUtils2.isAppInstalled(PaymentContext.SingletonHolder.instance.application)) {
            PaymentManager.callback.onFail(305, StringDecoder.decode(""));
            MarkerFileDebugLog.logError(StringDecoder.decode(""));
            return;
        }
        MarkerFileDebugLog.appendToFile(LOG_TAG, StringDecoder.decode("") + payInfo + StringDecoder.decode("") + orderNo);

        // A final local copy lets the anonymous Runnable capture it and ties this run to this
        // callback even if a later pay call replaces PaymentManager.callback.
        final OrderCallback callback = payCallback;
        ExecutorPool.Holder.INSTANCE.executor.execute(new Runnable() {
            public void run() {
                // payV2 blocks until the user finishes, so it runs on the executor thread and
                // never on the main thread.
                PayTask alipay = new PayTask(activity);
                String errMsg;
                try {
                    String orderInfo = new JSONObject(payInfo).optString(StringDecoder.decode(""));
                    // payInfo parsed as JSON but the field is missing or empty: fail without an
                    // error message.
                    if (TextUtils.isEmpty(orderInfo)) {
                        new Handler(Looper.getMainLooper()).post(new FailCallbackRunnable(callback));
                        return;
                    }
                    MarkerFileDebugLog.appendToFile(AliPayHelper.LOG_TAG, StringDecoder.decode("") + orderInfo);
                    Map<String, String> payResult = alipay.payV2(orderInfo, true);
                    MarkerFileDebugLog.appendToFile(AliPayHelper.LOG_TAG, StringDecoder.decode("") + payResult);
                    AliPayResult tResult = new AliPayResult(payResult);
                    String resultStatus = tResult.getResultStatus();
                    // Only a status equal to this one constant counts as success; any other status
                    // makes the whole AliPayResult text the error message.
                    if (TextUtils.equals(resultStatus, StringDecoder.decode(""))) {
                        new Handler(Looper.getMainLooper()).post(new SuccessCallbackRunnable(callback, orderNo));
                        return;
                    } else {
                        errMsg = tResult.toString();
                    }
                } catch (Exception e) {
                    // JSON parse errors and SDK exceptions end here; errMsg becomes the
                    // exception's localized message, which may be null.
                    MarkerFileDebugLog.appendToFile(AliPayHelper.LOG_TAG, StringDecoder.decode("") + e.getMessage());
                    e.printStackTrace();
                    errMsg = e.getLocalizedMessage();
                }
                // Reached from a non-success status or an exception; like the other outcomes it is
                // delivered on the main thread.
                new Handler(Looper.getMainLooper()).post(new FailureNotifier(callback, errMsg));
            }
        });
        PaymentManager.broadcastSdkReady();
    }

}
