/*
 * Shows an ad app's privacy policy in a WebView. start passes a download id. loadData looks up the
 * cached model, takes its policy URL and falls back to a URL from global settings when that is
 * empty; without a model the activity closes. initViews configures the WebView and installs a
 * client that keeps two schemes inside the view and drops every other navigation. It then removes
 * three named JavaScript interfaces and loads the URL. The back button and the system back action
 * both report through ComplianceReporter.
 */
package com.ss.android.downloadlib.addownload.compliance;

import app.ads.core.StringDecoder;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.R;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.cache.AdModel;
import com.ss.android.downloadlib.analytics.EventLogger;
import com.ss.android.socialbase.appdownloader.AppInstallUtils;

public class AppPrivacyPolicyActivity extends Activity {

    public ImageView backButton;
    public WebView webView;
    public String url;
    public long adId;
    public long downloadId;

    public static long getAdId(AppPrivacyPolicyActivity activity) {
        return activity.adId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ttdownloader_activity_app_privacy_policy);
        if (loadData()) {
            initViews();
        } else {
            AppInstallUtils.finishActivity(this);
        }
    }

    private boolean loadData() {
        // A missing extra gives 0; a cache miss then makes loadData return false, and the activity
        // finishes.
        downloadId = getIntent().getLongExtra(StringDecoder.decode(""), 0);
        AdModel model = ComplianceCache.getInstance().getAdModel(downloadId);
        if (model == null) {
            return false;
        }
        adId = model.downloadId;
        url = model.policyUrl;
        // When the model has no policy URL, the URL comes from global settings under a decoded
        // key, with a decoded default.
        if (TextUtils.isEmpty(url)) {
            url = AdGlobals.getSettings().optString(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        return true;
    }

    private void initViews() {
        backButton = findViewById(R.id.iv_privacy_back);
        webView = findViewById(R.id.privacy_webview);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComplianceReporter.reportRefer(StringDecoder.decode(""), getAdId(AppPrivacyPolicyActivity.this));
                AppPrivacyPolicyActivity.this.finish();
            }
        });
        // JavaScript and DOM storage are on so script-driven policy pages render. Saved passwords
        // and file access are off. Pinch zoom works, but the on-screen zoom buttons are hidden.
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultFontSize(16);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);
        webView.setWebViewClient(new WebViewClient() {
            // Returns true for any scheme other than the two decoded ones, including a null
            // scheme. Returning true stops the WebView from loading it, and nothing here opens the
            // link elsewhere, so such links do nothing.
            private boolean shouldInterceptUri(Uri uri) {
                String scheme = uri.getScheme();
                return !StringDecoder.decode("").equals(scheme) && !StringDecoder.decode("").equals(scheme);
            }

            // The request-based overload is used from API 21 and the string overload on older
            // versions; both apply the same scheme check.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return shouldInterceptUri(request.getUrl());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return shouldInterceptUri(Uri.parse(url));
            }

            // Below API 26, the default handling applies. From API 26, a crash and a non-crash
            // exit each log their own event. The dead WebView is removed from its parent and
            // destroyed, and returning true keeps the app process alive instead of letting the
            // system kill it.
            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    return super.onRenderProcessGone(view, detail);
                }
                if (!detail.didCrash()) {
                    EventLogger.logEvent(StringDecoder.decode(""));
                    //非crash 导致webview进程退出
                    if (view != null) {
                        // Assumes the WebView is still attached to a parent; after removal, the
                        // page shows only the back button.
                        final ViewGroup parent = (ViewGroup) view.getParent();
                        parent.removeView(view);
                        view.destroy();
                    }
                    return true;
                }
                EventLogger.logEvent(StringDecoder.decode(""));

                //webview crash 导致的进程退出
                if (view != null) {
                    final ViewGroup parent = (ViewGroup) view.getParent();
                    parent.removeView(view);
                    view.destroy();
                }
                return true;
            }
        });
        // Runs before loadUrl so the page never sees these interfaces. A Throwable from the
        // removal is swallowed.
        removeJsInterfaces(webView);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Loaded last, so the first navigation already uses the settings and client set above.
        webView.loadUrl(url);
    }

    private void removeJsInterfaces(WebView webView) {
        try {
            webView.removeJavascriptInterface(StringDecoder.decode(""));
            webView.removeJavascriptInterface(StringDecoder.decode(""));
            webView.removeJavascriptInterface(StringDecoder.decode(""));
        } catch (Throwable tr) {
            //ignore
        }
    }

    @Override
    public void onBackPressed() {
        // Reports before the default handling finishes the activity.
        ComplianceReporter.reportRefer(StringDecoder.decode(""), adId);
        super.onBackPressed();
    }

    public static void start(Activity activity, long downloadId) {
        Intent intent = new Intent(activity, AppPrivacyPolicyActivity.class);
        // The extra key must match the one loadData reads.
        intent.putExtra(StringDecoder.decode(""), downloadId);
        activity.startActivity(intent);
    }
}
