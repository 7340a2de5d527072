package app.ads.core;

import android.view.View;

/** "Use" on the red-packet dialog: closes it and opens the pay page, where the coupon applies. */
public final class UseClickListener implements View.OnClickListener {
    public final RedPackageDialog dialog;

    public UseClickListener(RedPackageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        PaymentFlowKt.openPayPage(StringDecoder.decode(""));
    }
}
