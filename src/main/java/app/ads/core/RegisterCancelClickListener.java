/*
 * Cancel-button handler of RegisterSuccessDialog that only calls dismiss, so nothing is saved on
 * this path.
 */
package app.ads.core;

import android.view.View;

/** RegisterSuccessDialog "Cancel": closes the dialog. */
public final class RegisterCancelClickListener implements View.OnClickListener {
    public final RegisterSuccessDialog dialog;

    public RegisterCancelClickListener(RegisterSuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
