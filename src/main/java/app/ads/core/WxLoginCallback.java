/*
 * Handles a login response. A response with a non-empty open id starts a VIP info request whose
 * key comes from the open id; VipInfoCallback carries the presenter and that key. Any other
 * response is reported to the presenter as a login error, and failures are ignored.
 */
package app.ads.core;

import android.text.TextUtils;

import com.sdk.globals.payment.bean.UserInfo;
import com.sdk.globals.payment.bean.WxLoginResponse;

public class WxLoginCallback extends AdListenerBase
{
    public final WxLoginPresenter owner;

    public WxLoginCallback(final WxLoginPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(final Object result) {
        final WxLoginResponse wxLoginResponse = (WxLoginResponse) result;
        if (wxLoginResponse != null && !TextUtils.isEmpty((CharSequence)wxLoginResponse.getOpenId())) {
            DebugLog.appendToFile(StringDecoder.decode("") + wxLoginResponse);
            final WxLoginPresenter presenter = this.owner;
            // Short key derived from the open id, used to query the VIP info
            final String userKey = AdCounter.md5Hex(wxLoginResponse.getOpenId()).substring(0, 10);
            // The key is filled into the VIP info URL format, and the response is parsed as
            // UserInfo.VipInfo.
            RequestSender.SingletonHolder.INSTANCE.send(String.format(ApiUrls.VIP_INFO_FORMAT, userKey), null, new VipInfoCallback(presenter, userKey), UserInfo.VipInfo.class, true);
        }
        else {
            // A null response also ends up here, and string concatenation turns it into the text
            // null.
            WxLoginPresenter.handleLoginError(this.owner, StringDecoder.decode("") + wxLoginResponse);
        }
    }

    @Override
    public void onFailure(final EngineException ex) {
    }

    /** A new account is saved: the login screen shows its name and password. */
    public void handleResult(String userName, String password, String code) {
        // The host is told only while the presenter is alive; the code argument is not used.
        if (owner.isAlive()) {
            owner.host.onAccountLogin(userName, password, true);
        }
    }
}
