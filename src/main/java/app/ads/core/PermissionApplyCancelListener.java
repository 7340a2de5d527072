/*
 * On a cancel click, tells the dialog's listener, if one is set, together with the dialog's
 * dismissible flag, then dismisses the dialog.
 */
package app.ads.core;

import android.view.View;

public class PermissionApplyCancelListener implements View.OnClickListener {
    public final PermissionApplyDialog dialog;

    public PermissionApplyCancelListener(PermissionApplyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PermissionApplyDialog.PermissionApplyListener listener = dialog.listener;
        if (listener != null) {
            boolean dismissible = dialog.dismissible;
            listener.onCancel(dismissible);
        }
        // Dismissal happens whether or not a listener was set.
        dialog.dismiss();
    }
}
