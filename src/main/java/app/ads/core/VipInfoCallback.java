/*
 * Handles the server's VIP-info reply for a WeChat user key. A status other than 200, or no info,
 * sends the key back to the presenter to be submitted as a new account. Otherwise it saves the
 * info, notifies state listeners and, if the presenter is alive, reports the login.
 */
package app.ads.core;

import com.sdk.globals.payment.bean.UserInfo;

/** VIP info of a WeChat user: logs in with it, or creates the account when the server has none. */
public class VipInfoCallback extends AdListenerBase<UserInfo.VipInfo> {
    public final WxLoginPresenter presenter;
    public final String userKey;

    public VipInfoCallback(WxLoginPresenter presenter, String userKey) {
        this.presenter = presenter;
        this.userKey = userKey;
    }

    @Override
    public void onSuccess(UserInfo.VipInfo vipInfo) {
        if (priority != 200 || vipInfo == null) {
            // The user key is passed as both of the first two arguments.
            presenter.submitVipInfo(userKey, userKey, true);
            return;
        }
        LoadingDialogManager.InstanceHolder.INSTANCE.instance.dismissDelayed();
        WxLoginPresenter.saveUserInfo(presenter, userKey, vipInfo, StringDecoder.decode(""));
        UserStateManager.notifyBackground();
        // A presenter that is no longer alive gets no login callback, though the info is already
        // saved.
        if (presenter.isAlive()) {
            presenter.host.onLoginSuccess(vipInfo);
        }
    }

    @Override
    public void onFailure(EngineException e) {
        // Every failure goes through the presenter's shared login-error handler with only the
        // message.
        WxLoginPresenter.handleLoginError(presenter, e.getMessage());
    }
}
