/*
 * Handles the result of a privacy-tips dialog on a login screen. Confirm casts the activity's
 * presenter to WxLoginPresenter and fetches VIP info with the stored account and password; cancel
 * does nothing.
 */
package app.ads.core;

import com.sdk.globals.payment.ui.LoginActivity;

public class LoginCallback implements PrivacyTipsDialog.Listener {

    public final LoginActivity activity;
    public final String account;
    public final String password;

    public LoginCallback(LoginActivity activity, String account, String password) {
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onCancel(PrivacyTipsDialog dialog) {

    }

    @Override
    public void onConfirm() {
        WxLoginPresenter presenter = (WxLoginPresenter) activity.presenter;
        presenter.fetchVipInfo(account, password);
    }
}
