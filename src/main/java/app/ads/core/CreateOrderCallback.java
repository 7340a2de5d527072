/*
 * Turns the raw order-creation response into a BaseListener result. A 200 status yields the order
 * number read from the JSON body, and every other outcome, including onFailure, reaches onError.
 * After a successful result it also passes the original CreateOrderParams to
 * PaymentManager.broadcastOrder.
 */
package app.ads.core;

import android.text.TextUtils;

import com.sdk.globals.payment.bean.CreateOrderParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listener that forwards order creation results to the requesting {@link BaseListener}.
 */
public final class CreateOrderCallback extends AdListenerBase {

    public final BaseListener callback;
    public final CreateOrderParams params;

    public CreateOrderCallback(BaseListener callback, CreateOrderParams params) {
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void onFailure(EngineException error) {
        callback.onError(error.errorCode, error.getErrorMessage());
    }

    @Override
    public void onSuccess(Object obj) {
        String response = (String) obj;
        // Stores the current time under a decoded key before the status is checked, so the time is
        // written for failed responses too.
        AdUtils2.putLong2(StringDecoder.decode(""), System.currentTimeMillis());
        // The inherited priority field serves as the response status. For example, 500 skips
        // parsing and reports onError(500, response).
        int priority = this.priority;
        MarkerFileDebugLog.logError(StringDecoder.decode("") + priority);
        if (priority == 200) {
            try {
                JSONObject json = new JSONObject(response);
                String orderSn = json.optString(StringDecoder.decode(""));
                // A 200 body that lacks the field, or has it empty, is reported as code 404 with a
                // decoded message.
                if (TextUtils.isEmpty(orderSn)) {
                    callback.onError(404, StringDecoder.decode(""));
                } else {
                    callback.onSuccess(orderSn);
                    PaymentManager.broadcastOrder(params);
                }
            } catch (JSONException e) {
                callback.onError(priority, response);
                e.printStackTrace();
            }
        } else {
            callback.onError(priority, response);
        }
    }
}
