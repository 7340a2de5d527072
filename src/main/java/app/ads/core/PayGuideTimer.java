/*
 * Updates the pay guide activity's minute and second views on each countdown tick, logs the split
 * to a debug file, and saves the remaining milliseconds while the activity's dialog is not shown.
 */
package app.ads.core;

import android.annotation.SuppressLint;

import com.sdk.globals.payment.ui.PayGuideActivity;

public class PayGuideTimer extends CountdownTimerHelper {

    public final PayGuideActivity activity;

    public PayGuideTimer(PayGuideActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);

        this.activity = activity;
    }

    @SuppressLint("")
    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates: 125,400 ms gives 125 s, which splits into 2 minutes and 5
        // seconds.
        long totalsec = millisUntilFinished / 1000;
        long min = totalsec / 60;
        long sec = totalsec % 60;

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringDecoder.decode("")).append(min).append(StringDecoder.decode("")).append(sec);
        MarkerFileDebugLog.appendToFile(stringBuilder.toString());

        String minStr = String.valueOf(min);
        String secStr;
        // Seconds under 10 are formatted through LogHelper.appendLong instead of String.valueOf.
        if (sec < 10) {
            secStr = LogHelper.appendLong("", new StringBuilder(), sec);
        } else {
            secStr = String.valueOf(sec);
        }

        activity.countMinuteView.setText(minStr);
        activity.countSecondView.setText(secStr);

        // Remaining time is stored only while dialogShown is false, so ticks that arrive with the
        // dialog up are not saved.
        if (!activity.dialogShown) {
            AdUtils2.putLong2(StringDecoder.decode(""), millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        // do nothing
    }
}
