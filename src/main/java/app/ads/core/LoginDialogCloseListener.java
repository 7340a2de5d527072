package app.ads.core;

import android.view.View;


public class LoginDialogCloseListener implements View.OnClickListener {
    public final LoginDialog dialog;

    @Override
    public void onClick(View v) {
        LoginDialog.Listener listener = dialog.listener;
        // The listener is only type-checked here; the dialog is always dismissed
        if (listener != null && (LoginDialog.Listener) listener == null) {
            throw null;
        }
        dialog.dismiss();
    }

    public LoginDialogCloseListener(LoginDialog dialog) {
        this.dialog = dialog;
    }
}
