/*
 * Countdown task for RedPackageCountDownDialog. Each tick writes the remaining whole seconds into
 * countDownText. At the end it hides that text, opens RedPackageDialog on the dialog's activity
 * and dismisses the countdown dialog.
 */
package app.ads.core;

import android.view.View;

/**
 * Updates the countdown text on the dialog and dismisses it when the countdown ends.
 */
public class DismissCountDown extends DelayedMessageTask {

    public final RedPackageCountDownDialog dialog;

    public DismissCountDown(RedPackageCountDownDialog dialog, int what, long remainingMillis, int interval) {
        super(what, remainingMillis, interval);
        this.dialog = dialog;
    }

    @Override
    public void onFinish() {
        dialog.countDownText.setVisibility(View.GONE);
        RedPackageDialog.show(dialog.activity, StringDecoder.decode(""));
        dialog.dismiss();
    }

    @Override
    public void onTick(long remainingMillis) {
        // Integer division drops partial seconds, so a remainingMillis of 2500 is formatted as 2.
        dialog.countDownText.setText(String.format(StringDecoder.decode(""), TimeFormatter.formatDuration(remainingMillis / 1000)));
    }
}
