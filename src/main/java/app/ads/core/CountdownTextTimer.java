/*
 * Drives a text view from a DelayedMessageTask, showing a running tick counter rather than the
 * remaining time; finishing does nothing.
 */
package app.ads.core;

import android.annotation.SuppressLint;
import android.widget.TextView;

public final class CountdownTextTimer extends DelayedMessageTask {

    public int tickCount;

    public final TextView textView;

    public CountdownTextTimer(int what, long remainingMillis,
                       int interval, TextView textView) {
        super(what, remainingMillis, interval);
        tickCount = 0;
        this.textView = textView;
    }

    @SuppressLint("")
    @Override
    public void onTick(long millisUntilFinished) {
        tickCount++;
        // The counter runs 1 to 100, and the tick after 100 wraps it to 0.
        if (tickCount > 100) {
            tickCount = 0;
        }
        int intValue = tickCount / 10;
        int intFractional = tickCount % 10;
        // Tens and units are concatenated, so 7 shows as 07, 42 as 42 and 100 as 100.
        String valueString = String.valueOf(intValue) + intFractional;
        textView.setText(valueString);
    }

    @Override
    public void onFinish() {

    }
}
