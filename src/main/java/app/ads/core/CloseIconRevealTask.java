/*
 * Shows the close icon of a red-package dialog and routes its clicks to the dialog's
 * onCloseClicked, as a Runnable.
 */
package app.ads.core;

import android.view.View;

import com.sdk.payment.R;

public class CloseIconRevealTask implements Runnable {
    public final RedPackageDialog host;

    public CloseIconRevealTask(RedPackageDialog redPackageDialog) {
        this.host = redPackageDialog;
    }

    @Override
    public void run() {
        RedPackageDialog redPackageDialog = this.host;
        // Requires contentView to be inflated and to contain this id.
        View findViewById = redPackageDialog.contentView.findViewById(R.id.pay_dialog_acuqire_red_package_use_close_iv);
        findViewById.setVisibility(View.VISIBLE);
        findViewById.setOnClickListener(v -> redPackageDialog.onCloseClicked(v));
    }
}
