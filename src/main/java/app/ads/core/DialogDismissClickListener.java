/*
 * Click handler that closes the given dialog and then tells the listener it ended; both references
 * are fixed at construction and must be non-null for a click to work.
 */
package app.ads.core;

import android.app.Dialog;
import android.view.View;

/**
 * dismiss对话框，并回调监听器。
 *
 */
public final class DialogDismissClickListener implements View.OnClickListener {
    private final Dialog dialog;
    private final StateListener listener;

    public DialogDismissClickListener(Dialog dialog, StateListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        Dialog dialog = this.dialog;
        StateListener listener = this.listener;

        dialog.dismiss();
        listener.onEnd();
    }

}
