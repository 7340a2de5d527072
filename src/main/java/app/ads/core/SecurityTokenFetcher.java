/*
 * Fetches a token from APSecuritySdk as a callable task. It starts token initialisation with a
 * listener that stores the result and opens a condition, then waits up to 3 seconds. Errors and an
 * empty result are reported through the upload logger. It returns the token, or an empty string.
 */
package app.ads.core;

import android.content.Context;
import android.os.ConditionVariable;
import android.text.TextUtils;

import com.alipay.apmobilesecuritysdk.face.APSecuritySdk;

import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * 通过 APSecuritySdk 获取令牌，最多阻塞等待 3 秒
 */
public final class SecurityTokenFetcher implements Callable {

    public final Context context;
    public final ReportSession reporter;
    public final HashMap params;

    public SecurityTokenFetcher(ReportSession reporter, Context context, HashMap initializationParam) {
        this.reporter = reporter;
        this.context = context;
        this.params = initializationParam;
    }

    @Override
    public Object call() {
        ReportSession reporter = this.reporter;
        Context context = this.context;
        HashMap params = this.params;

        // One-element array, so the listener can write the token from its callback; it stays empty
        // on timeout or error.
        final String[] bufferTokenBuffer = {""};

        try {
            APSecuritySdk apSecuritySdk = APSecuritySdk.getInstance(context);

            final ConditionVariable condition = new ConditionVariable();

            TokenInitListener listener = new TokenInitListener(bufferTokenBuffer, condition);
            apSecuritySdk.initToken(0, params, listener);

            // 阻塞一定的时间
            condition.block(3000);
        } catch (Throwable e) {
            LogUtils.logError(e);

            UploadLogger.logThrowable(reporter, StringDecoder.decode(""), StringDecoder.decode(""), e);
        }

        if (TextUtils.isEmpty(bufferTokenBuffer[0])) {
            UploadLogger.logConcat(
                    reporter,
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""));
        }

        // 令牌本身不写入日志
        LogUtils.formatMessage(StringDecoder.decode(""), StringDecoder.decode("") + (TextUtils.isEmpty(bufferTokenBuffer[0]) ? "" : "***"));

        return bufferTokenBuffer[0];
    }
}
