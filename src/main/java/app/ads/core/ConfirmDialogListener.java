/*
 * Handles the privacy tips dialog for a login dialog. Confirm asks the login screen's presenter to
 * refresh VIP state and then closes the dialog, and cancel does nothing.
 */
package app.ads.core;

import com.sdk.globals.payment.ui.LoginActivity;

public class ConfirmDialogListener implements PrivacyTipsDialog.Listener {
    public final LoginDialog dialog;

    public ConfirmDialogListener(final LoginDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * 实现 onCancel。
     *
     * @param dialog 对话框
     */
    @Override
    public void onCancel(final PrivacyTipsDialog dialog) {

    }

    /**
     * 实现 onConfirm。
     */
    @Override
    public void onConfirm() {
        if (dialog.listener != null) {
            LoginDialog.LoginDialogListener listener = dialog.listener;
            // The listener must be a LoginActivityListener and its presenter a WxLoginPresenter,
            // or the casts throw ClassCastException.
            if (((LoginActivityListener) listener).activity.presenter != null) {
                ((WxLoginPresenter) ((LoginActivityListener) listener).activity.presenter).refreshVip();
            }
        }
        // The dialog is dismissed even when there is no listener or presenter.
        dialog.dismiss();
    }
}
