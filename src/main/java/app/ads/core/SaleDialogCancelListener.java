/*
 * On click, dismisses the dialog and then calls the listener's onBegin.
 */
package app.ads.core;

import android.app.Dialog;
import android.view.View;

public final class SaleDialogCancelListener implements View.OnClickListener {
    private final Dialog dialog;
    private final StateListener callback;

    public SaleDialogCancelListener(Dialog dialog, StateListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {

        Dialog dialog = this.dialog;
        StateListener callback = this.callback;
        // Dismissing first means the dialog is already gone when onBegin runs.
        dialog.dismiss();
        callback.onBegin();

    }
}
