package app.ads.core;

import android.view.View;

/** RegisterSuccessDialog "Save": saves a screenshot of the account (asks for the storage permission first). */
public final class RegisterSaveClickListener implements View.OnClickListener {
    public final RegisterSuccessDialog dialog;

    public RegisterSaveClickListener(RegisterSuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        RegisterSuccessDialog.checkAndSaveScreenshot(dialog);
    }
}
