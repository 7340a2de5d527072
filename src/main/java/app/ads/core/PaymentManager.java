/*
 * Static payment state and helpers: the pending order id and its callback, a single tips dialog,
 * and package-scoped broadcasts. registerLifecycle hooks foreground changes so that, 1.5 seconds
 * after the app returns to the foreground and only if it is still resumed, showDialog runs; the
 * dialog's right button re-requests the pending order through requestData. onPaySuccess and
 * onPayFailed each finish the order by calling the callback once and clearing callback and
 * pendingOrderId, so callback must be set before either runs.
 */
package app.ads.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sdk.globals.payment.bean.CreateOrderParams;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentManager {

    /**
     * Set by callers before a payment; consumed and cleared by onPaySuccess or onPayFailed.
     */
    public static OrderCallback callback;
    public static String pendingOrderId;
    public static Dialog loadingDialog;
    public static final String RESULT_ACTION;
    /**
     * Off by default; while false, showDialog returns after logging.
     */
    public static boolean dialogEnabled;

    /**
     * 初始化标志，通过标志位保证应用生命周期监听只调用一次
     */
    public static boolean initialized;

    static {
        StringDecoder.decode("");
        RESULT_ACTION = StringDecoder.decode("");
        StringDecoder.decode("");
        dialogEnabled = false;
        initialized = false;
    }

    public static void registerLifecycle() {
        // Guard so repeated calls add only one listener to the monitor.
        if (initialized) {
            return;
        }
        initialized = true;

        AppForegroundMonitor.getInstance(PaymentContext.Holder.INSTANCE.application).listeners.add(new AppForegroundMonitor.LifecycleListener() {
            @Override
            public void onForeground(final Activity activity) {
                PayLog.info(StringDecoder.decode(""));
                // 延迟执行
                PaymentContext.Holder.INSTANCE.mainHandler.postDelayed(() -> {
                    // The resumed check runs after the delay, so going back to the background
                    // within 1.5 seconds keeps the dialog from appearing.
                    if (AppForegroundMonitor.getInstance(PaymentContext.Holder.INSTANCE.application).resumed) {
                        showDialog(activity);
                    }
                }, 1500);
            }

            @Override
            public void onBackground() {
                PayLog.info(StringDecoder.decode(""));
            }
        });
    }

    public static void showDialog(Activity activity) {
        PayLog.info(StringDecoder.decode("") + dialogEnabled);
        PayLog.info(StringDecoder.decode("") + loadingDialog);
        PayLog.info(StringDecoder.decode("") + activity);
        if (!dialogEnabled) {
            return;
        }
        // A call while a dialog is held dismisses it instead of showing another, so consecutive
        // calls toggle the dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
            return;
        }

        loadingDialog = CommonTipsDialog.show(activity,
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                new CommonTipsDialog.ButtonListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        requestData(pendingOrderId, new JsonResponseCallback());
                    }
                });
    }

    public static void requestData(String orderId, AdListenerBase<String> listener) {
        // orderId is substituted into ApiUrls.ORDER_FORMAT; the sender gets null for its second
        // and fourth arguments.
        String data = String.format(ApiUrls.ORDER_FORMAT, orderId);
        RequestSender.SingletonHolder.INSTANCE.send(data, null, listener, null);
    }

    public static void broadcastOrder(CreateOrderParams params) {
        // The stored user id falls back to 0 when the preference is absent.
        int userId = Preferences.get().getInt(StringDecoder.decode(""), 0);
        Intent i = new Intent(StringDecoder.decode(""));
        i.putExtra(StringDecoder.decode(""), params.getPackageName());
        i.putExtra(StringDecoder.decode(""), userId);
        // limit the broadcast to this app's package
        Context ctx = PaymentContext.Holder.INSTANCE.application;
        // Setting the package limits delivery to receivers in this app.
        i.setPackage(ctx.getPackageName());
        ctx.sendBroadcast(i);
    }

    public static void broadcastSdkReady() {
        Intent i = new Intent(StringDecoder.decode(""));
        Context ctx = PaymentContext.Holder.INSTANCE.application;
        i.setPackage(ctx.getPackageName());
        ctx.sendBroadcast(i);
    }

    public static void onPayFailed(String orderId) {
        PayLog.info(StringDecoder.decode(""));
        callback.onFail(300, StringDecoder.decode(""));
        callback = null;
        pendingOrderId = null;
    }

    public static void onPaySuccess(String orderId) {
        // Stays at this empty initial value if building the JSON fails.
        String attachInfo = "";
        try {
            JSONObject o = new JSONObject();

            String oplineOrderId = StringDecoder.decode("");
            String orderId1 = StringDecoder.decode("");

            // The key is added only for a non-empty value, so attachInfo can be an empty JSON
            // object.
            if (!TextUtils.isEmpty(orderId1)) {
                o.put(oplineOrderId, orderId1);
            }

            attachInfo = o.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onSuccess(attachInfo, orderId);
        callback = null;
        pendingOrderId = null;
    }

    public static void dismissDialog() {
        PayLog.info(StringDecoder.decode(""));
        // dismiss runs only for a showing dialog, but the reference is cleared either way so the
        // next showDialog builds a fresh one.
        Dialog dialog = loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }
}
