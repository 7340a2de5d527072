package app.ads.core;

import android.view.View;

/** RegisterSuccessDialog "OK": saves the account screenshot when the app is set to, then closes. */
public final class RegisterSureClickListener implements View.OnClickListener {
    public final RegisterSuccessDialog dialog;

    public RegisterSureClickListener(RegisterSuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (PaymentContext.Holder.INSTANCE.paymentConfig.isRegisterSaveAccount()) {
            RegisterSuccessDialog.checkAndSaveScreenshot(dialog);
        } else {
            dialog.dismiss();
        }
    }
}
