/*
 * Opens the privacy tips dialog on a tap, wrapping the held LoginDialog in a ConfirmDialogListener
 * so the dialog's answer reaches it.
 */
package app.ads.core;

import android.content.Context;
import android.view.View;

public class ActionClickListener implements View.OnClickListener {

    public final LoginDialog listener;
    public final Context context;

    public ActionClickListener(LoginDialog listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        LoginDialog listener = this.listener;
        Context context = this.context;
        // A missing LoginDialog fails here at click time, before any dialog is shown.
        if (listener == null) {
            throw new NullPointerException();
        }
        PrivacyTipsDialog.show(context, new ConfirmDialogListener(listener));
    }

}
