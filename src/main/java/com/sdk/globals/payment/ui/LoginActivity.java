/*
 * A login and registration screen whose actions go to a WxLoginPresenter. initViews binds the
 * views and sends every click to onClick. initData reads those fields and then shows either the
 * third-party login panel or the account form, the latter optionally covered by a quick-login
 * dialog. The mode field records whether the account form is in login (0) or register (1) state,
 * and decides whether a button tap switches state or submits. The presenter answers through the
 * LoginView callbacks, which show toasts and mostly finish the activity. When the agreement box is
 * unchecked, a PrivacyTipsDialog is shown instead, with a callback that carries the entered
 * credentials.
 */
package com.sdk.globals.payment.ui;

import app.ads.core.AdCounter;
import app.ads.core.ActivityPresenter;
import app.ads.core.BasePresenterActivity;
import app.ads.core.LoginActivityListener;
import app.ads.core.LoginCallback;
import app.ads.core.LoginCallbackAdapter;
import app.ads.core.LoginDialog;
import app.ads.core.LoginView;
import app.ads.core.PaymentContext;
import app.ads.core.PaymentLoginCallback;
import app.ads.core.PrivacyTipsDialog;
import app.ads.core.RegisterSuccessDialog;
import app.ads.core.RewardManager;
import app.ads.core.StringDecoder;
import app.ads.core.ToastUtils;
import app.ads.core.MarkerFileDebugLog;
import app.ads.core.WxLoginPresenter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.sdk.globals.payment.bean.UserInfo;
import com.sdk.payment.R;

public class LoginActivity extends BasePresenterActivity implements LoginView, View.OnClickListener {

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start the screen from a non-activity Context, such as
     * the application context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public EditText accountEditText, pwdEditText;
    public CheckBox agreeCheckBox, thirdSelectCheckBox;
    public TextView registerButton, loginButton;
    public View accountLoginView, thirdLoginView;
    public TextView loginWayView, registerWayView, guestButton;
    /**
     * 1 means register and 0 means login; it starts at 1 until showLoginForm or showRegisterForm
     * sets it.
     */
    public int mode = 1;
    /**
     * Keeps the temporary-account dialog so onRequestPermissionsResult can save a screenshot of it
     * and dismiss it.
     */
    public RegisterSuccessDialog permissionDialog;

    @Override
    public ActivityPresenter createPresenter() {
        // Every cast of presenter to WxLoginPresenter in this class relies on this factory.
        return new WxLoginPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pay_layout_login_page;
    }

    @Override
    public void initData() {
        boolean quickLogin = PaymentContext.Holder.INSTANCE.paymentConfig.isQuickLogin();
        //判断是否有第三方登录
        if (canUseThirdLogin()) {
            accountLoginView.setVisibility(View.GONE);
            thirdLoginView.setVisibility(View.VISIBLE);
            // The third-party path needs a payCallback registered in PaymentContext, otherwise a
            // NullPointerException is thrown here.
            if (PaymentContext.Holder.INSTANCE.payCallback == null) {
                throw new NullPointerException();
            }
            // The link to account login is shown only in the review channel; elsewhere only
            // third-party login is offered.
            if (RewardManager.isInReviewChannel()) {
                loginWayView.setVisibility(View.VISIBLE);
            } else {
                loginWayView.setVisibility(View.GONE);
            }
            registerWayView.setVisibility(View.GONE);
        } else {
            accountLoginView.setVisibility(View.VISIBLE);
            thirdLoginView.setVisibility(View.GONE);
            // With quick login, a non-cancelable LoginDialog covers the account form, which is set
            // to register mode beneath it.
            if (quickLogin) {
                LoginDialog.LoginDialogListener listener = new LoginDialog.LoginDialogListener() {
                    @Override
                    public void onClickRegisterOrLogin(LoginDialog loginDialog, boolean isRegisterClick) {
                        loginDialog.dismiss();
                        ((WxLoginPresenter) presenter).fetchVipInfo(null, null);
                    }

                    @Override
                    public void onClickLogin(LoginDialog loginDialog) {
                        // The dialog is hidden rather than dismissed, and the form beneath
                        // switches to login mode.
                        loginDialog.hide();
                        showLoginForm();
                    }

                    @Override
                    public void onClickAgreement(LoginDialog loginDialog, int type) {
                        PaymentContext.Holder.INSTANCE.paymentConfig.getEventListener().onAgreementClick(type);
                    }

                    @Override
                    public void onClose() {
                        // Closing the dialog is handled like a login success: a toast is shown and
                        // the activity finishes.
                        onLoginSuccess(null);
                    }
                };
                LoginDialog dialog = new LoginDialog(this, listener);
                dialog.setCancelable(false);
                dialog.show();
                showRegisterForm();
            } else {
                // Without quick login there is no guest entry, and the login form is shown
                // directly.
                guestButton.setVisibility(View.GONE);
                showLoginForm();
            }
        }
    }

    /**
     * Switches to login mode, swaps the buttons and clears both fields and the agreement box, so
     * no earlier input carries over.
     */
    public final void showLoginForm() {
        mode = 0;
        loginButton.setVisibility(View.VISIBLE);
        loginWayView.setVisibility(View.GONE);
        registerButton.setVisibility(View.GONE);
        registerWayView.setVisibility(View.VISIBLE);
        accountEditText.setText("");
        pwdEditText.setText("");
        agreeCheckBox.setChecked(false);
        // In the review channel with third-party login available, this swaps the third-party panel
        // for the account panel; the login link shown by initData leads here through onClick.
        if (canUseThirdLogin()) {
            if (PaymentContext.Holder.INSTANCE.payCallback == null) {
                throw new NullPointerException();
            }
            //审核渠道下改用账号登录
            if (RewardManager.isInReviewChannel()) {
                accountLoginView.setVisibility(View.VISIBLE);
                thirdLoginView.setVisibility(View.GONE);
                registerWayView.setVisibility(View.GONE);
                guestButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Mirrors showLoginForm for register mode, but leaves the panel visibility unchanged.
     */
    public final void showRegisterForm() {
        mode = 1;
        loginButton.setVisibility(View.GONE);
        loginWayView.setVisibility(View.VISIBLE);
        registerButton.setVisibility(View.VISIBLE);
        registerWayView.setVisibility(View.GONE);
        accountEditText.setText("");
        pwdEditText.setText("");
        agreeCheckBox.setChecked(false);
    }

    public final boolean canUseThirdLogin() {
        //配置了第三方登录且第三方应用可用
        return PaymentContext.Holder.INSTANCE.paymentConfig.isUseThirdLogin() && AdCounter.isPackageInstalled(this);
    }

    @Override
    public void initViews() {
        accountLoginView = findViewById(R.id.pay_layout_login_page_account_login);
        accountEditText = findViewById(R.id.login_et_account);
        pwdEditText = findViewById(R.id.login_et_pwd);
        agreeCheckBox = findViewById(R.id.login_cb_select);
        thirdSelectCheckBox = findViewById(R.id.login_cb_third_select);
        TextView privacyPolicyTextView = findViewById(R.id.login_privacy_policy_02);
        TextView privacyPolicyTextView04 = findViewById(R.id.tv_privacy_policy_04);
        TextView privacyPolicyTextViewThird = findViewById(R.id.login_privacy_policy_third_02);
        TextView privacyPolicyTextView04Third = findViewById(R.id.tv_privacy_policy_third_04);
        loginButton = findViewById(R.id.login_btn_login);
        guestButton = findViewById(R.id.login_btn_guest);
        loginWayView = findViewById(R.id.login_page_way_login_account);
        registerWayView = findViewById(R.id.login_page_way_register_account);
        registerButton = findViewById(R.id.login_btn_register);
        View backBtn = findViewById(R.id.login_back_iv);
        registerButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        privacyPolicyTextView04.setOnClickListener(this);
        privacyPolicyTextView04Third.setOnClickListener(this);
        privacyPolicyTextView.setOnClickListener(this);
        privacyPolicyTextViewThird.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        guestButton.setOnClickListener(this);
        loginWayView.setOnClickListener(this);
        registerWayView.setOnClickListener(this);
        thirdLoginView = findViewById(R.id.pay_layout_login_page_third_login);
        // The whole third-party panel acts as one button, handled in onClick.
        thirdLoginView.setOnClickListener(this);
    }

    @Override
    public void onTempAccountCreated(UserInfo.VipInfo vipInfo) {
        // A toast appears only for a null result; a non-null record is ignored here.
        if (vipInfo == null) {
            showToast(StringDecoder.decode(""));
        }
    }

    @Override
    public void onAccountLogin(String userName, String pwd, boolean isTempAccount) {
        if (isTempAccount) {
            // The dialog is built on the UI thread, so the presenter may call back from any
            // thread.
            runOnUiThread(() -> {
                RegisterSuccessDialog dialog = new RegisterSuccessDialog(this, userName, pwd);
                dialog.setCancelable(false);
                dialog.show();
                permissionDialog = dialog;
                // The activity finishes only when the dialog is dismissed, so the temporary
                // credentials stay visible until then, while the toast below shows at once.
                dialog.setOnDismissListener(dialogInterface -> finish());
                MarkerFileDebugLog.appendToFile(StringDecoder.decode(""));
            });

            showToast(StringDecoder.decode(""));
        } else {
            showToast(StringDecoder.decode(""));
            // A regular account closes the screen immediately after its toast.
            finish();
        }
    }

    @Override
    public void onRegisterFailed(UserInfo.VipInfo vipInfo) {
        // A toast appears only when a record is passed; a null record produces no feedback.
        if (vipInfo != null) {
            showToast(StringDecoder.decode(""));
        }

    }

    @Override
    public void onLoginSuccess(UserInfo.VipInfo vipInfo) {
        showToast(StringDecoder.decode(""));
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_back_iv) {
            finish();
        } else if (v.getId() == R.id.login_privacy_policy_02 || v.getId() == R.id.login_privacy_policy_third_02) {
            PaymentContext.Holder.INSTANCE.paymentConfig.getEventListener().onAgreementClick(2);
        } else if (v.getId() == R.id.tv_privacy_policy_04 || v.getId() == R.id.tv_privacy_policy_third_04) {
            PaymentContext.Holder.INSTANCE.paymentConfig.getEventListener().onAgreementClick(1);
        } else if (v.getId() == R.id.login_btn_login) {
            // While in register mode, the first login tap only sets mode 0 and clears the fields;
            // a second tap submits. Button visibility is not changed here.
            if (mode == 1) {
                mode = 0;
                accountEditText.setText("");
                pwdEditText.setText("");
            } else {
                String account = accountEditText.getText().toString().trim();
                String pwd = pwdEditText.getText().toString().trim();
                // The checks run in order and the first failure shows one toast: empty account,
                // empty password, account over 12, account under 8, password over 12, password
                // under 8. Trimmed values of 8 to 12 characters pass, e.g. "abc12345" passes and a
                // 13-character account fails.
                if (TextUtils.isEmpty(account)) {
                    showToast(StringDecoder.decode(""));
                } else if (TextUtils.isEmpty(pwd)) {
                    showToast(StringDecoder.decode(""));
                } else if (account.length() > 12) {
                    showToast(StringDecoder.decode(""));
                } else if (account.length() < 8) {
                    showToast(StringDecoder.decode(""));
                } else if (pwd.length() > 12) {
                    showToast(StringDecoder.decode(""));
                } else if (pwd.length() < 8) {
                    showToast(StringDecoder.decode(""));
                } else {
                    // With the agreement unchecked, the credentials go into a LoginCallback for
                    // the tips dialog; with it checked, fetchVipInfo runs at once.
                    if (!agreeCheckBox.isChecked()) {
                        PrivacyTipsDialog.show(this, new LoginCallback(this, account, pwd));
                    } else {
                        ((WxLoginPresenter) presenter).fetchVipInfo(account, pwd);
                    }
                }
            }
        } else if (v.getId() == R.id.login_btn_register) {
            // While in login mode, the first register tap only sets mode 1 and clears the fields.
            if (mode == 0) {
                mode = 1;
                accountEditText.setText("");
                pwdEditText.setText("");
            } else {
                String account = accountEditText.getText().toString().trim();
                String pwd = pwdEditText.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    showToast(StringDecoder.decode(""));
                } else if (TextUtils.isEmpty(pwd)) {
                    showToast(StringDecoder.decode(""));
                } else if (account.length() > 12) {
                    showToast(StringDecoder.decode(""));
                } else if (pwd.length() > 12) {
                    showToast(StringDecoder.decode(""));
                } else if (account.length() < 8) {
                    showToast(StringDecoder.decode(""));
                } else if (pwd.length() < 8) {
                    showToast(StringDecoder.decode(""));
                } else {
                    // With the agreement checked, registration calls checkVipInfo with true;
                    // otherwise the credentials go into a PaymentLoginCallback.
                    if (!agreeCheckBox.isChecked()) {
                        PrivacyTipsDialog.show(this, new PaymentLoginCallback(this, account, pwd));
                    } else {
                        ((WxLoginPresenter) presenter).checkVipInfo(account, pwd, true);
                    }
                }
            }
        } else if (v.getId() == R.id.login_btn_guest) {
            // A guest session starts through refreshVip only after the agreement is accepted.
            if (!agreeCheckBox.isChecked()) {
                PrivacyTipsDialog.show(this, new LoginActivityListener(this));
            } else {
                ((WxLoginPresenter) presenter).refreshVip();
            }
        } else if (v.getId() == R.id.login_page_way_register_account) {
            showRegisterForm();
        } else if (v.getId() == R.id.login_page_way_login_account) {
            showLoginForm();
        } else if (v.getId() == R.id.pay_layout_login_page_third_login) {
            // The third-party panel checks its own box, thirdSelectCheckBox, not the account
            // form's agreement box.
            if (thirdSelectCheckBox.isChecked()) {
                ((WxLoginPresenter) presenter).startWxLogin();
            } else {
                PrivacyTipsDialog.show(this, new LoginCallbackAdapter(this));
            }
        }
    }

    public final void showToast(String msg) {
        // Posting to the UI thread lets presenter callbacks call this from any thread.
        runOnUiThread(() -> ToastUtils.show(msg));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After a permission result, a granted permission saves a screenshot of the still-visible
        // temporary-account dialog; dismissing it then finishes the activity through its dismiss
        // listener. The check uses the dialog's own activity as the Context.
        if (permissionDialog != null && permissionDialog.isShowing()
                && ContextCompat.checkSelfPermission(permissionDialog.activity, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            permissionDialog.saveScreenshot();
            permissionDialog.dismiss();
        }
    }
}
