/*
 * Turns a server reply for the pending payment order into a success or failure report to
 * PaymentManager. Both paths first log the order id, the priority and the reply or error. A reply
 * counts as success only when it parses as JSON and the code read from a decoded key matches the
 * expected value, ignoring case. An empty reply, an unparsable reply or any other code reports
 * failure.
 */
package app.ads.core;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonResponseCallback extends AdListenerBase {
    @Override
    public void onSuccess(Object result) {
        String response = (String) result;
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(""));
        StringBuilderUtils.appendTextDecodedVoid(builder, PaymentManager.pendingOrderId, "");
        MarkerFileDebugLog.logError(builder.append(this.priority).append(StringDecoder.decode("")).append(response).toString());
        if (TextUtils.isEmpty(response)) {
            PaymentManager.onPayFailed(StringDecoder.decode(""));
        } else {
            JSONObject json;
            try {
                json = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse error falls through to the generic failure below.
                json = null;
            }

            if (json != null) {
                String code = json.optString(StringDecoder.decode(""));
                if (StringDecoder.decode("").equalsIgnoreCase(code)) {
                    PaymentManager.onPaySuccess(PaymentManager.pendingOrderId);
                    return;
                }
                // The failure message carries the returned code so the cause stays visible.
                PaymentManager.onPayFailed(StringBuilderUtils.appendText("", new StringBuilder(), code));
            } else {
                PaymentManager.onPayFailed(StringDecoder.decode(""));
            }
        }
    }

    @Override
    public void onFailure(EngineException error) {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(""));
        StringBuilderUtils.appendTextDecodedVoid(builder, PaymentManager.pendingOrderId, "");
        MarkerFileDebugLog.logError(builder.append(this.priority).append(StringDecoder.decode("")).append(error).toString());
        PaymentManager.onPayFailed(StringDecoder.decode(""));
    }
}
