/*
 * Handles the response to an order query for one order number and reports the outcome to a
 * HelpCallback. A failure logs the error and calls onFail with 400. A success logs the raw text,
 * then calls onFail with 302 for empty text, 303 for unparseable JSON, or 304 when the state field
 * does not match. On a match it raises the stored VIP type, calls onSuccess and stores a value
 * through AdCounter. It then tries to upload an order history record and sends a broadcast with
 * the channel and amount.
 */
package app.ads.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sdk.globals.payment.bean.HistoryOrderListBean;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class OrderSyncRequest extends AdListenerBase {

    public final String orderNo;
    public final HelpCallback callback;

    public OrderSyncRequest(String orderNo, HelpCallback callback) {
        this.orderNo = orderNo;
        this.callback = callback;
    }

    @Override
    public void onFailure(EngineException error) {
        StringBuilder builder = new StringBuilder();
        builder.append(StringCodec.decode(""));
        StringBuilderUtils.appendValueAndText(builder, orderNo, "");
        // priority is a field inherited from AdListenerBase.
        MarkerFileDebugLog.logError(builder.append(priority).append(StringCodec.decode("")).append(error).toString());
        callback.onFail(400, StringCodec.decode(""));
    }

    @Override
    public void onSuccess(Object obj) {
        String text = (String) obj;
        StringBuilder sbText = new StringBuilder();
        sbText.append(StringCodec.decode(""));
        StringBuilderUtils.appendValueAndText(sbText, orderNo, "");
        sbText.append(priority);
        sbText.append(StringCodec.decode(""));
        sbText.append(text);
        String sText = sbText.toString();
        MarkerFileDebugLog.appendToFile(sText);

        if (TextUtils.isEmpty(text)) {
            callback.onFail(302, StringCodec.decode(""));
            return;
        }

        // json stays null after a JSONException, which the next check turns into code 303.
        JSONObject json = null;
        try {
            json = new JSONObject(text);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (json == null) {
            callback.onFail(303, StringCodec.decode(""));
            return;
        }

        String state = json.optString(StringCodec.decode(""));
        String levelText = json.optString(StringCodec.decode(""));
        String orderInfo = json.optString(StringCodec.decode(""));
        if (StringCodec.decode("").equalsIgnoreCase(state)) {
            // Example: an app value of 3 and a level of "5" give 5. parseInt runs before
            // callback.onSuccess, so a non-numeric level throws out of this method before any
            // callback.
            UserSessionManager.updateVipType(Math.max(UserStateManager.getAppVersion(), Integer.parseInt(levelText)));
            callback.onSuccess(text, orderNo);
            AdCounter.putString2(StringCodec.decode(""), "");
            Context appContext = PaymentContext.Holder.INSTANCE.application;

            String channel = StringCodec.decode("");
            // amount defaults to 1.0 but is overwritten first inside the try; optDouble gives NaN
            // for a missing field. channel likewise keeps whatever was read before any failure.
            float amount = 1.0F;
            try {
                amount = (float) json.optDouble(StringCodec.decode(""));
                String timeText = json.optString(StringCodec.decode(""));
                int itemId = json.optInt(StringCodec.decode(""));
                channel = json.optString(StringCodec.decode(""));
                // channelCode is 1 or 2 for two fixed channel strings and 0 for any other value.
                int channelCode = TextUtils.equals(StringCodec.decode(""), channel) ? 1
                        : TextUtils.equals(StringCodec.decode(""), channel) ? 2 : 0;

                SimpleDateFormat format = new SimpleDateFormat(StringCodec.decode(""), Locale.getDefault());
                // Any exception in this block, such as a ParseException from a time that does not
                // match the pattern, skips the upload but not the broadcast.
                long time = format.parse(timeText).getTime();
                HistoryOrderListBean.HistoryOrderDetailBean detail = new HistoryOrderListBean.HistoryOrderDetailBean(itemId,
                        time, channelCode, 0.0F, orderInfo, amount);
                AdCounter.uploadOrderHistory(detail);
            } catch (Exception e) {
            }

            Intent intent = new Intent(StringCodec.decode(""));
            // An empty channel is replaced by a fixed value in the extra.
            if (TextUtils.isEmpty(channel)) {
                intent.putExtra(StringCodec.decode(""), StringCodec.decode(""));
            } else {
                intent.putExtra(StringCodec.decode(""), channel);
            }

            intent.putExtra(StringCodec.decode(""), String.valueOf(amount));
            // setPackage limits delivery to this app's own package.
            intent.setPackage(appContext.getPackageName());
            appContext.sendBroadcast(intent);
        } else {
            callback.onFail(304, StringCodec.decode(""));
        }
    }
}
