/*
 * On click, dismisses the listener's handler when a listener is set, then dismisses the dialog in
 * every case.
 */
package app.ads.core;

import android.view.View;

public class DialogClickListener implements View.OnClickListener {

    public final GuestLoginSuccessDialog dialog;

    @Override
    public void onClick(View view) {
        GuestLoginSuccessDialog.Listener callback = dialog.callback;
        // Assumes the listener is an AdRequestListenerAdapter; another Listener type makes this
        // cast throw.
        if (callback != null) {
            ((AdRequestListenerAdapter) callback).handler.dismiss();
        }
        dialog.dismiss();
    }

    public DialogClickListener(GuestLoginSuccessDialog dialog) {
        this.dialog = dialog;
    }
}
