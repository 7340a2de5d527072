/*
 * Reports a device identifier to the payment host. The identifier is read from a secure setting
 * through the application's ContentResolver, both candidate values are logged through
 * MarkerFileDebugLog, and a non-empty id is appended to a path and sent with RequestSender, whose
 * RegistrationReporter receives the RegisterInfoBean response.
 */
package app.ads.core;

import android.provider.Settings;
import android.text.TextUtils;

import com.sdk.globals.payment.bean.RegisterInfoBean;

/**
 * 注册信息任务
 */
public final class RegisterInfoTask implements Runnable {

    @Override
    public void run() {
        DeviceIdProvider deviceIdProvider = DeviceIdProvider.getInstance();
        String amlDeviceId = null;
        if (deviceIdProvider == null) {
            throw new NullPointerException();
        }
        // TextUtils.isEmpty(null) is true, so amlDeviceId is set to an empty string here.
        if (TextUtils.isEmpty(null)) {
            amlDeviceId = "";
        } else {
            Preconditions.checkNotNullWithMessage(null, ObfuscatedStrings.decode(""));
        }

        String androId = Settings.Secure.getString(
                PaymentContext.FOR.application.getContentResolver(), ObfuscatedStrings.decode(""));
        MarkerFileDebugLog.appendToFile(ObfuscatedStrings.decode("") + amlDeviceId);
        MarkerFileDebugLog.appendToFile(ObfuscatedStrings.decode("") + androId);

        String resolvedId;
        // With amlDeviceId empty, resolvedId comes from androId.
        if (TextUtils.isEmpty(amlDeviceId)) {
            resolvedId = androId;
        } else {
            resolvedId = amlDeviceId;
        }

        // Without any id nothing is sent; only a log line is written.
        if (TextUtils.isEmpty(resolvedId)) {
            MarkerFileDebugLog.appendToFile(ObfuscatedStrings.decode(""));

            return;
        }

        String urlForContentId = LogHelper.appendText("", new StringBuilder(), resolvedId);
        String fullUrl = PaymentContext.FOR.paymentConfig.getCosHost() + urlForContentId;
        RequestSender.SingletonHolder.INSTANCE.send(fullUrl, null,
                new RegistrationReporter(urlForContentId, amlDeviceId, androId),
                RegisterInfoBean.class, true);
    }

}
