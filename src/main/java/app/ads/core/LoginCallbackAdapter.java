/*
 * Connects the privacy tips dialog to a LoginActivity. Confirming starts WeChat login through the
 * activity's presenter, and cancelling does nothing.
 */
package app.ads.core;

import com.sdk.globals.payment.ui.LoginActivity;

public class LoginCallbackAdapter implements PrivacyTipsDialog.Listener {

    public final LoginActivity activity;

    public LoginCallbackAdapter(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(PrivacyTipsDialog dialog) {
    }

    @Override
    public void onConfirm() {
        WxLoginPresenter presenter = (WxLoginPresenter) activity.presenter;
        presenter.startWxLogin();
    }
}
