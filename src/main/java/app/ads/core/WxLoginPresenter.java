/*
 * Drives a WeChat login and VIP account flows for a view. startWxLogin sends an auth request and
 * registers a one-shot broadcast receiver, whose result code and string extra choose between the
 * shared error path and a request handled by WxLoginCallback. checkVipInfo looks up info from a
 * URL built from a user id and either hands it to the view or falls through to submitVipInfo.
 * submitVipInfo builds info from the current VIP type, encodes it and uploads it under a key built
 * from the user id. fetchVipInfo compares the fetched password and, on a match, saves the user and
 * reports success.
 */
package app.ads.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.sdk.globals.payment.bean.PaymentConfig;
import com.sdk.globals.payment.bean.UserInfo;
import com.sdk.globals.payment.bean.WxLoginResponse;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONException;
import org.json.JSONObject;

public class WxLoginPresenter extends ActivityPresenter<WxLoginView> {

    /**
     * Receiver from the latest startWxLogin; it unregisters itself on its first broadcast, and
     * release unregisters it too.
     */
    public BroadcastReceiver wxLoginReceiver;
    /**
     * Lets only the first broadcast after startWxLogin be handled; reset at the start of each
     * login.
     */
    public boolean loginHandled = false;

    public WxLoginPresenter(WxLoginView wxLoginView) {
        super(wxLoginView);
    }

    /**
     * Drops the view reference and unregisters the login receiver.
     */
    @Override
    public void release() {
        host = null;
        if (wxLoginReceiver != null) {
            // Android throws when unregistering a receiver that already unregistered itself after
            // a broadcast, so any exception here is swallowed.
            try {
                final Context context = PaymentContext.SingletonHolder.INSTANCE.instance.application;
                context.unregisterReceiver(wxLoginReceiver);
            } catch (Exception ex) {
            }
        }
    }

    public void startWxLogin() {
        loginHandled = false;
        final String text = StringDecoder.decode("");
        // The loading dialog appears only while the view is alive, but the auth request is sent
        // either way.
        if (this.isAlive()) {
            LoadingDialogManager.InstanceHolder.INSTANCE.instance.showDelayed(getActivity(), false, text);
        }
        SendAuth.Req request = new SendAuth.Req();
        request.scope = StringDecoder.decode("");
        PaymentContext.SingletonHolder.INSTANCE.instance.wxApi.sendReq(request);
        // Registered after the request goes out; it handles one broadcast, then unregisters itself
        // before checking the intent.
        wxLoginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (loginHandled) {
                    return;
                }
                loginHandled = true;
                PaymentContext.SingletonHolder.INSTANCE.instance.application.unregisterReceiver(this);
                if (intent == null) {
                    handleLoginError(WxLoginPresenter.this, StringDecoder.decode(""));
                    return;
                }
                // Any result code but 0, including the default -1 when the extra is absent,
                // becomes an error whose message ends with that code.
                final int intExtra = intent.getIntExtra(StringDecoder.decode(""), -1);
                if (intExtra != 0) {
                    final String message = StringDecoder.decode("") + intExtra;
                    handleLoginError(WxLoginPresenter.this, message);
                    return;
                }
                final String stringExtra = intent.getStringExtra(StringDecoder.decode(""));
                // A non-empty string extra is formatted into a URL with the configured app id and
                // secret, then sent with WxLoginResponse as its response type; an empty one falls
                // through to the error below.
                if (!TextUtils.isEmpty(stringExtra)) {
                    final String format = StringDecoder.decode("");
                    final PaymentConfig paymentConfig = PaymentContext.SingletonHolder.INSTANCE.instance.paymentConfig;
                    final String url = String.format(format, paymentConfig.getWxAppId(), paymentConfig.getWxSecret(), stringExtra);
                    RequestSender.SingletonHolder.INSTANCE.send(url, null, new WxLoginCallback(WxLoginPresenter.this), WxLoginResponse.class, false);
                    return;
                }
                final String message = StringDecoder.decode("");
                handleLoginError(WxLoginPresenter.this, message);
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(""));
        PaymentContext.SingletonHolder.INSTANCE.instance.application.registerReceiver(wxLoginReceiver, intentFilter);
    }

    /**
     * Shared error path: appends the message to the debug file, shows a toast, then calls
     * notifyHost on the presenter.
     */
    public static void handleLoginError(WxLoginPresenter handler, String errorMsg) {
        MarkerFileDebugLog.appendToFile(StringDecoder.decode("") + errorMsg);
        ToastUtils.show(StringDecoder.decode(""));
        handler.notifyHost();
    }

    /**
     * When checkBoolean is false the lookup is skipped and submitVipInfo runs directly.
     */
    public void checkVipInfo(String userId, String vipPwd, boolean checkBoolean) {
        if (checkBoolean) {
            LoadingDialogManager.InstanceHolder.INSTANCE.instance.showDelayed(getActivity(), false, StringDecoder.decode(""));
            final String serverUrl = String.format(ApiUrls.vipInfoUrl, userId);
            RequestSender.SingletonHolder.INSTANCE.send(serverUrl, null, new AdListenerBase() {
                @Override
                public void onSuccess(Object responseObj) {
                    final UserInfo.VipInfo vipInfo = (UserInfo.VipInfo) responseObj;
                    MarkerFileDebugLog.logError(StringDecoder.decode("") + vipInfo + StringDecoder.decode("") + this.priority);
                    // A priority other than 200, or a null body, leads to submitting new info;
                    // otherwise the dialog closes and the fetched info goes to onRegisterFailed on
                    // a live view.
                    if (this.priority != 200 || vipInfo == null) {
                        WxLoginPresenter.this.submitVipInfo(userId, vipPwd, checkBoolean);
                    }else {
                        LoadingDialogManager.InstanceHolder.INSTANCE.instance.dismissDelayed();
                        if (isAlive()) {
                            host.onRegisterFailed(vipInfo);
                        }
                    }
                }

                // On failure this path only logs, closes the dialog and toasts; nothing is
                // submitted.
                @Override
                public void onFailure(EngineException engineException) {
                    final String message = StringDecoder.decode("") + engineException.getMessage();
                    MarkerFileDebugLog.logError(message);
                    LoadingDialogManager.InstanceHolder.INSTANCE.instance.dismissDelayed();
                    if (isAlive()) {
                        ToastUtils.show(StringDecoder.decode(""));
                    }
                }
            }, UserInfo.VipInfo.class, true);
        } else {
            submitVipInfo(userId, vipPwd, checkBoolean);
        }
    }

    /**
     * Runs the lookup-then-submit path with a random user id and a random password.
     */
    public void refreshVip() {
        checkVipInfo(AdCounter.randomString(), AdCounter.randomString(), true);
    }

    public final void submitVipInfo(String userId, String vipPwd, boolean refresh) {
        final UserInfo.VipInfo vipInfo = new UserInfo.VipInfo();
        vipInfo.setVipPwd(vipPwd);
        vipInfo.setVipType(PaymentFlowKt.getVipType());
        // VIP type maps to valid days: 1 gives 99999, 2 gives 365, 3 gives 31, and any other value
        // gives 0.
        final int vipType = PaymentFlowKt.getVipType();
        final String vipJson;
        switch (vipType) {
            case (1):
                vipInfo.setVipValidDays(99999);
                break;
            case (2):
                vipInfo.setVipValidDays(365);
                break;
            case (3):
                vipInfo.setVipValidDays(31);
                break;
            default:
                vipInfo.setVipValidDays(0);
        }
        // The info is serialized to JSON, reparsed into a JSONObject and serialized again before
        // encoding.
        vipJson = AdCounter.toJsonString(vipInfo);
        JSONObject contentValue = null;
        try {
            contentValue = new JSONObject(vipJson);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        final String vipContent = contentValue.toString();
        final String vipValue = AdCounter.encodeString(vipContent);
        // Upload success posts a ReportRunnable built from this callback to the main handler;
        // upload failure closes the dialog and shows a toast.
        final LoginCallback cosCallback = new LoginCallback(userId, vipPwd, vipInfo) {

            @Override
            public void onSuccess(Object responseObj) {
                final String requestUrl = (String) responseObj;
                PaymentContext.SingletonHolder.INSTANCE.instance.mainHandler.post(new ReportRunnable(this));
            }

            @Override
            public void onFailure(EngineException engineException) {
                LoadingDialogManager.InstanceHolder.INSTANCE.instance.dismissDelayed();
                ToastUtils.show(StringDecoder.decode(""));
            }
        };
        // The upload key is a format string filled in with the user id.
        final String keyValue = String.format(StringDecoder.decode(""), userId);
        AdCounter.uploadToCos(keyValue, vipValue, cosCallback);
    }

    /**
     * Looks up VIP info for the id and treats it as a login: a null record or a password mismatch
     * goes to onTempAccountCreated, while a match saves the user and reports onLoginSuccess.
     */
    public void fetchVipInfo(String userId, String vipPwd) {
        final LoadingDialogManager.InstanceHolder holder = LoadingDialogManager.InstanceHolder.INSTANCE;
        final String message = StringDecoder.decode("");
        holder.instance.showDelayed(getActivity(), false, message);
        final String serverUrl = String.format(ApiUrls.vipInfoUrl, userId);
        RequestSender.SingletonHolder.INSTANCE.send(serverUrl, null, new AdListenerBase() {

            @Override
            public void onSuccess(Object responseObj) {
                final UserInfo.VipInfo vipInfo = (UserInfo.VipInfo) responseObj;
                // The dialog closes before the liveness check, so it is dismissed even when the
                // view is gone.
                LoadingDialogManager.InstanceHolder.INSTANCE.instance.dismissDelayed();
                final String message = StringDecoder.decode("") + vipInfo + StringDecoder.decode("") + this.priority;
                MarkerFileDebugLog.logError(message);
                if (isAlive()) {
                    if (vipInfo == null) {
                        host.onTempAccountCreated(vipInfo);
                        return;
                    }
                    final String fetchedPwd = vipInfo.getVipPwd();
                    // equals is called on the argument, so callers pass a non-null password; a
                    // null fetched password counts as a mismatch.
                    if (!vipPwd.equals(fetchedPwd)) {
                        host.onTempAccountCreated(null);
                        return;
                    }
                    String wxId = StringDecoder.decode("");
                    saveUserInfo(WxLoginPresenter.this, userId, vipInfo, wxId);
                    UserStateManager.notifyBackground();
                    host.onLoginSuccess(vipInfo);
                }
            }

            @Override
            public void onFailure(EngineException engineException) {
                final LoadingDialogManager.InstanceHolder holder = LoadingDialogManager.InstanceHolder.INSTANCE;
                final String message = StringDecoder.decode("") + engineException.getMessage() + StringDecoder.decode("") + this.priority;
                MarkerFileDebugLog.logError(message);
                holder.instance.dismissDelayed();
                if (isAlive()) {
                    ToastUtils.show(StringDecoder.decode(""));
                }
            }
        }, UserInfo.VipInfo.class, true);
    }

    /**
     * Updates the shared user info, or a new one when none exists, with the VIP info, the user id
     * and a register time from UserSessionManager.loadDeviceId, then saves it with the given
     * message.
     */
    public static void saveUserInfo(WxLoginPresenter handler, String userId, UserInfo.VipInfo vipInfo, String message) {
        UserInfo userInfo = PaymentContext.SingletonHolder.INSTANCE.instance.userInfo;
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        userInfo.setVipInfo(vipInfo);
        userInfo.setUserId(userId);
        userInfo.setRegisterTime(UserSessionManager.loadDeviceId());
        UserSessionManager.saveUser(userInfo, message);
    }

    /** Answers the screens that the WeChat login and the account upload report to. */
    public final WxLoginCallback callback = new WxLoginCallback(this);

    /**
     * Exposes isAlive so callbacks outside the presenter can check the view.
     */
    public boolean isViewAlive() {
        return isAlive();
    }

    /** The account upload's callback: carries the new account to ReportRunnable. */
    public abstract class LoginCallback extends AdListenerBase {
        /**
         * Lets a subclass reach the presenter; code starts empty.
         */
        public final WxLoginPresenter presenter = WxLoginPresenter.this;
        public final String openId, nickname;
        public final UserInfo.VipInfo vipInfo;
        public String code = "";

        /**
         * submitVipInfo passes the user id and password here, stored as openId and nickname.
         */
        public LoginCallback(String openId, String nickname, UserInfo.VipInfo vipInfo) {
            this.openId = openId;
            this.nickname = nickname;
            this.vipInfo = vipInfo;
        }
    }
}
