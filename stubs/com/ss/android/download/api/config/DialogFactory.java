// Stand-in for the host's dialog depend that AdGlobals hands out, written from its callers: shows the model as a
// platform AlertDialog and forwards its buttons and cancel to the model's listener; shows a toast's message as a platform Toast.
package com.ss.android.download.api.config;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.ss.android.download.api.model.AlertDialogModel;

public class DialogFactory {
    public Dialog showAlertDialog(final AlertDialogModel model) {
        AlertDialog.Builder builder = new AlertDialog.Builder(model.context)
                .setTitle(model.title)
                .setMessage(model.message)
                .setIcon(model.icon)
                .setCancelable(model.cancelable);
        if (model.listener != null) {
            builder.setPositiveButton(model.positiveText, (dialog, which) -> model.listener.onPositiveClick(dialog))
                    .setNegativeButton(model.negativeText, (dialog, which) -> model.listener.onNegativeClick(dialog))
                    .setOnCancelListener(dialog -> model.listener.onCancel(dialog));
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /** Shows the message as a Toast (long when duration is 1); type, model and icon only tell the host which tip it is. */
    public void showToast(int type, Context context, com.ss.android.download.api.download.DownloadModel model, String message, Drawable icon, int duration) {
        if (context != null) {
            Toast.makeText(context, message, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }
}
