/*
 * Drives the visible countdown on a RedPacketDialog. Each tick decrements the dialog's shared
 * countdown field and shows the new value in its countdown TextView. On finish it records an
 * analytics event, hides that view and passes the dialog to RedPacketDialog.Companion.tryAcquire.
 */
package app.ads.core;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

public final class CountdownTimer extends CountdownTask {
    public final RedPacketDialog owner;

    public CountdownTimer(RedPacketDialog controller, int what, long remainingMillis, int interval) {
        super(what, remainingMillis, interval);
        this.owner = controller;
    }

    @Override
    @SuppressLint("")
    public void onTick(long millisUntilFinished) {
        AppDebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + millisUntilFinished);
        RedPacketDialog controller = this.owner;
        // The counter drops by exactly one per tick and ignores millisUntilFinished, so a counter
        // of 5 displays 4 after the first tick.
        int current = controller.countdown;
        controller.countdown = current - 1;
        TextView countdownText = owner.getCountdownText();
        // A null text view is handed to Checks.throwWithMessage before setText can be reached.
        if (countdownText == null) {
            Checks.throwWithMessage(StringDecoder.decode(""));
        }

        StringBuilder text = new StringBuilder();
        text.append(owner.countdown);
        text.append("");
        countdownText.setText(text.toString());
    }

    @Override
    public void onFinish() {
        Analytics.onEvent(StringDecoder.decode(""));
        TextView countdownText = owner.getCountdownText();
        // The same null check runs before the view is hidden and tryAcquire is called.
        if (countdownText == null) {
            Checks.throwWithMessage(StringDecoder.decode(""));
        }

        countdownText.setVisibility(View.GONE);
        RedPacketDialog.Companion.tryAcquire(owner);
    }
}
