/*
 * Screen callbacks from the login presenter: temporary account made, credentials to log in with,
 * registration failed, or login finished with VIP info.
 */
package app.ads.core;

import com.sdk.globals.payment.bean.UserInfo;

/** The login screen as WxLoginPresenter drives it. */
public interface WxLoginView extends ActivityHost {
    void onTempAccountCreated(UserInfo.VipInfo vipInfo);

    void onAccountLogin(String userName, String pwd, boolean isTempAccount);

    void onRegisterFailed(UserInfo.VipInfo vipInfo);

    void onLoginSuccess(UserInfo.VipInfo vipInfo);
}
