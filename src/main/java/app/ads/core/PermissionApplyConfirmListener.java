/*
 * Mirrors the cancel listener but calls onConfirm. The listener is read at click time, so one set
 * on the dialog after construction is still used.
 */
package app.ads.core;

import android.view.View;

/**
 * 确认点击事件：通知监听器后关闭对话框
 *
 */
public class PermissionApplyConfirmListener implements View.OnClickListener {
    public final PermissionApplyDialog dialog;
    public PermissionApplyConfirmListener(PermissionApplyDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        if (dialog.listener != null) dialog.listener.onConfirm(dialog.dismissible);
        dialog.dismiss();
    }
}
