/*
 * Builds a two-button confirmation dialog from a fixed layout: the static show fills in the title,
 * message and buttons, attaches the callback, then shows the dialog. Either button dismisses the
 * dialog first and then calls the callback, which may be null.
 */
package app.ads.core;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dl.jinglei.loud.R;

/** Two-button dialog: title, message, cancel and confirm buttons answering a DialogCallback (no cancel button when its text is empty). */
public class ConfirmDialog extends Dialog {
    public final TextView titleView;
    public final TextView messageView;
    public final TextView cancelButton;
    public final TextView confirmButton;
    public DialogCallback callback;

    public ConfirmDialog(Context context) {
        super(context);
        setContentView(R.layout.voice_dialog_layout_confirm);
        titleView = findViewById(R.id.dialog_common_title_tv);
        messageView = findViewById(R.id.dialog_common_content_tv);
        cancelButton = findViewById(R.id.dialog_common_left_btn);
        confirmButton = findViewById(R.id.dialog_common_right_btn);
        cancelButton.setOnClickListener(v -> {
            // The dialog is dismissed even when no callback is set.
            dismiss();
            if (callback != null) callback.onCancel();
        });
        confirmButton.setOnClickListener(v -> {
            dismiss();
            if (callback != null) callback.onConfirm();
        });
    }

    public void setButtons(String cancelText, String confirmText, boolean cancelable) {
        cancelButton.setText(cancelText);
        // Null or empty cancel text hides the cancel button, leaving confirm alone; the confirm
        // button's visibility is not changed here.
        cancelButton.setVisibility(TextUtils.isEmpty(cancelText) ? View.GONE : View.VISIBLE);
        confirmButton.setText(confirmText);
        // When the dialog is not cancelable, back presses and outside touches do not close it, so
        // one of the buttons must be used.
        setCancelable(cancelable);
    }

    public static ConfirmDialog show(Context context, String title, String message, String cancelText, String confirmText, boolean cancelable, DialogCallback callback) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.titleView.setText(title);
        dialog.messageView.setText(message);
        dialog.setButtons(cancelText, confirmText, cancelable);
        dialog.callback = callback;
        dialog.show();
        return dialog;
    }

    public interface DialogCallback {
        void onConfirm();

        void onCancel();
    }
}
