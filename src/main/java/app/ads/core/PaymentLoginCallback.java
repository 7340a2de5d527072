/*
 * Runs when the privacy tips dialog is confirmed: it asks the login activity's presenter to check
 * VIP info for the stored username and password, with the flag set to true. Cancelling does
 * nothing.
 */
package app.ads.core;

import com.sdk.globals.payment.ui.LoginActivity;

public class PaymentLoginCallback implements PrivacyTipsDialog.Listener {
    public final LoginActivity activity;
    public final String username;
    public final String password;

    public PaymentLoginCallback(LoginActivity activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onConfirm() {
        ((WxLoginPresenter) this.activity.presenter).checkVipInfo(this.username, this.password, true);
    }

    @Override
    public void onCancel(PrivacyTipsDialog dialog) {
    }
}
