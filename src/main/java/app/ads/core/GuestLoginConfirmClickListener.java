/*
 * Closes the guest-login success dialog on click, but only when the dialog has a callback and
 * CloseChecker.canClose accepts that callback's handler; otherwise the click does nothing.
 */
package app.ads.core;

import android.view.View;

public class GuestLoginConfirmClickListener implements View.OnClickListener {
    public final GuestLoginSuccessDialog dialog;

    public GuestLoginConfirmClickListener(final GuestLoginSuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        boolean canClose = dialog.callback != null && CloseChecker.canClose(((AdRequestListenerAdapter) dialog.callback).handler);
        if (canClose) {
            dialog.dismiss();
        }
    }
}
