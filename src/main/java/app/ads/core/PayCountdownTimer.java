/*
 * Countdown task that, on each tick, advances a counter and shows it as digits on the pay guide
 * activity's countPerSecondView; finishing does nothing.
 */
package app.ads.core;

import android.annotation.SuppressLint;

import com.sdk.globals.payment.ui.PayGuideActivity;

public class PayCountdownTimer extends DelayedMessageTask {

    public final PayGuideActivity activity;
    public int countPerSecond = 0;

    public PayCountdownTimer(PayGuideActivity activity, int what, long remainingMillis, int interval) {
        super(what, remainingMillis, interval);
        this.activity = activity;
    }

    @Override
    @SuppressLint("")
    public void onTick(long remainingMillis) {
        countPerSecond++;

        // The counter runs from 1 to 100 and then resets to 0 on the next tick; e.g. 7 shows "07",
        // 100 shows "100", and the reset shows "00".
        if (countPerSecond > 100) {
            countPerSecond = 0;
        }
        int tenTime = countPerSecond / 10;
        int unitTime = countPerSecond % 10;
        activity.countPerSecondView.setText(String.valueOf(tenTime) + unitTime);
    }

    @Override
    public void onFinish() {
    }

}
