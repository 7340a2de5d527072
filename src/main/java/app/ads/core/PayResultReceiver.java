/*
 * Broadcast receiver that reads a result string from the incoming intent and, when it equals one
 * of three decoded values and the foreground monitor's backgroundSince is below 2, sends event 5
 * to the configured event listener.
 */
package app.ads.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sdk.globals.payment.ui.PayActivity2;

public class PayResultReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent i) {
        PayLog.debug(StringDecoder.decode("") + i.getStringExtra(StringDecoder.decode("")));

        String result = i.getStringExtra(StringDecoder.decode(""));

        if (TextUtils.equals(result, StringDecoder.decode("")) ||
                TextUtils.equals(result, StringDecoder.decode("")) ||
                TextUtils.equals(result, StringDecoder.decode(""))) {

            // backgroundSince is read from the shared monitor when the broadcast arrives, so the
            // check reflects the app's state at delivery time.
            long bg = AppForegroundMonitor.getInstance(PaymentContext.Holder.INSTANCE.application).backgroundSince;

            PayLog.debug(StringDecoder.decode("") + bg);

            if (bg < 2) {
                LinkListener listener = PaymentContext.Holder.INSTANCE.paymentConfig.getEventListener();
                // With no listener configured the event is dropped.
                if (null != listener) {
                    listener.onEvent(5);
                }
            }
        }
    }

    public PayResultReceiver(PayActivity2 activity) {
    }
}
