package app.ads.core;

import android.view.View;

import com.sdk.globals.payment.ui.LoginActivity$DialogListener;

public class DismissClickListener6 implements View.OnClickListener {
    public final LoginDialog dialog;

    @Override
    public void onClick(View v) {
        LoginDialog.Listener listener = dialog.listener;
        // The listener is only type-checked here; the dialog is always dismissed
        if (listener != null && (LoginActivity$DialogListener) listener == null) {
            throw null;
        }
        dialog.dismiss();
    }

    public DismissClickListener6(LoginDialog dialog) {
        this.dialog = dialog;
    }
}
