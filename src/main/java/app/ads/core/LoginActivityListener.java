/*
 * Handles the privacy tips dialog for LoginActivity. Cancelling does nothing, and confirming casts
 * the activity's presenter to WxLoginPresenter and calls refreshVip.
 */
package app.ads.core;

import com.sdk.globals.payment.ui.LoginActivity;

public class LoginActivityListener implements PrivacyTipsDialog.Listener {
    public final LoginActivity activity;

    public LoginActivityListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(PrivacyTipsDialog privacyTipsDialog) {
    }

    @Override
    public void onConfirm() {
        ((WxLoginPresenter) activity.presenter).refreshVip();
    }
}
