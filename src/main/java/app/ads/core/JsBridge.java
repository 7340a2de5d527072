/*
 * Methods exposed to page JavaScript through @JavascriptInterface, tied to one ActivityWebView.
 * dataReport forwards a non-empty value to Analytics. goPraise logs, then either shows the score
 * guide dialog when the current activity is a WebViewActivity or starts an intent whose URI is a
 * decoded prefix plus this app's package name. feedback only logs.
 */
package app.ads.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.dl.common.ui.act.WebViewActivity;
import com.dl.common.ui.view.ActivityWebView;

public class JsBridge {


    public final ActivityWebView webView;

    public JsBridge(ActivityWebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void dataReport(String value) {
        // TextUtils.isEmpty is true for both null and empty strings, so neither is reported.
        if (!TextUtils.isEmpty(value)) {
            Analytics.trackEventWithValue(StringDecoder.decode(""), value);
        }
    }

    @JavascriptInterface
    public void goPraise() {
        AppDebugLog.log(StringDecoder.decode(""), StringDecoder.decode(""));

        Activity activity = ((ResumedActivityRegistry.SingletonHolder) null).INSTANCE.currentActivity;
        if (activity instanceof WebViewActivity) {
            ScoreGuideDialog.show(activity);
        } else {
            Context context = webView.getContext();
            String packageName = context.getPackageName();
            Uri uri = Uri.parse(StringDecoder.decode("") + packageName);
            Intent intent = new Intent(StringDecoder.decode(""), uri);
            // FLAG_ACTIVITY_NEW_TASK lets the activity start from the web view's context, which
            // need not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Analytics.reportEvent(StringDecoder.decode(""), e.getMessage());//本机未安装应用市场
                e.printStackTrace();
            }
        }

    }

    @JavascriptInterface
    public void feedback() {
        AppDebugLog.log(StringDecoder.decode(""), StringDecoder.decode(""));
    }


}
