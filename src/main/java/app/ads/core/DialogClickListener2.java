package app.ads.core;

import android.view.View;

public class DialogClickListener2 implements View.OnClickListener {
    public final PermissionApplyDialog dialog;

    public DialogClickListener2(PermissionApplyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PermissionApplyDialog.PermissionApplyListener listener = dialog.listener;
        if (listener != null) {
            boolean dismissible = dialog.dismissible;
            listener.onCancel(dismissible);
        }
        dialog.dismiss();
    }
}
