package app.ads.core;

import android.view.View;

/**
 * Updates the countdown text on the dialog and dismisses it when the countdown ends.
 */
public class DismissCountDown extends DelayedMessageTask {

    public final RedPackageDialog2 dialog;

    public DismissCountDown(RedPackageDialog2 dialog, int i, long j, int i2) {
        super(i, j, i2);
        this.dialog = dialog;
    }

    @Override
    public void onFinish() {
        dialog.countDownText.setVisibility(View.GONE);
        RedPackageDialog.show(dialog.activity, StringDecoder.decode(""));
        dialog.dismiss();
    }

    @Override
    public void onTick(long l) {
        dialog.countDownText.setText(String.format(StringDecoder.decode(""), TimeFormatter.formatDuration(l / 1000)));
    }
}
