/*
 * Countdown that, on each tick, splits the time left into whole minutes and seconds and writes
 * them to two TextViews.
 */
package app.ads.core;

import android.widget.TextView;

/** The sale dialog's minute/second countdown (like CountdownTextUpdater, without keeping the time left). */
public final class SaleCountdownTimer extends CountdownTimerHelper {
    public final TextView minutesView;
    public final TextView secondsView;

    public SaleCountdownTimer(long millisInFuture, long countDownInterval, TextView minutesView, TextView secondsView) {
        super(millisInFuture, countDownInterval);
        this.minutesView = minutesView;
        this.secondsView = secondsView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Milliseconds are truncated to whole seconds; for example, 125,900 ms gives 125 s, shown
        // as minutes "2" and seconds 5. Minutes are not capped at 59. Seconds below 10 go through
        // LogHelper.appendLong with an empty prefix.
        long seconds = millisUntilFinished / 1000;
        long remain = seconds % 60;
        minutesView.setText(String.valueOf(seconds / 60));
        secondsView.setText(remain < 10 ? LogHelper.appendLong("", new StringBuilder(), remain) : String.valueOf(remain));
    }
}
