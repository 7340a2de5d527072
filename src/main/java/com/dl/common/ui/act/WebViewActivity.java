/*
 * Shows a URL passed in intent extras inside an ActivityWebView, with a loading overlay and a
 * network-error tip. initViews reads the extras and finishes at once when the intent or URL is
 * missing. It then inflates the content page into the container, wires a second WebView with a
 * JavaScript bridge into the loading overlay, and shows the error page when no network is
 * available. The title-bar back icon and the back key both step back through web history before
 * closing, and onDestroy tears the web view down.
 */
package com.dl.common.ui.act;

import app.ads.core.AdUtils;
import app.ads.core.AppDebugLog;
import app.ads.core.PresenterBase;
import app.ads.core.StringDecoder;
import app.ads.core.WebPageBridge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dl.common.base.BaseActivity;
import com.dl.common.ui.view.ActivityWebView;
import com.dl.common.ui.view.WebLoadingLayout;
import com.dl.jinglei.loud.R;

public class WebViewActivity extends BaseActivity {

    public ActivityWebView webView;
    public static final String EXTRA_URL = StringDecoder.decode("");
    public static final String EXTRA_TITLE = StringDecoder.decode("");

    @Override
    public void initViews() {
        // With no intent or an empty URL there is nothing to show, so the activity closes before
        // any view is built.
        final Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        String url = intent.getStringExtra(EXTRA_URL);
        String title = intent.getStringExtra(EXTRA_TITLE);

        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        AdUtils.setStatusBarColor(this, getResources().getColor(R.color.app_base_bg_style_color));
        ViewGroup container = findViewById(R.id.voice_web_container);
        String name = StringDecoder.decode("") + this + StringDecoder.decode("") + url;
        AppDebugLog.log(StringDecoder.decode("") + name);

        LayoutInflater inflater = LayoutInflater.from(this);
        // This page layout holds the content web view, the loading overlay, and the root layout
        // that contains the error tip.
        View customHubDetailNetworkGoodPage = inflater.inflate(R.layout.voice_webview_network_good, container, false);
        ActivityWebView contentWebView = customHubDetailNetworkGoodPage.findViewById(R.id.voice_default_wb);
        // setLoadUrl also stores the URL in the static ActivityWebView.lastUrl, which the retry on
        // the error tip reloads.
        contentWebView.setLoadUrl(url);

        WebLoadingLayout customProjectLoadingLayout = customHubDetailNetworkGoodPage.findViewById(R.id.voice_webview_loading_view);
        // Inflating with the overlay as root attaches the loading layout to it, and the call
        // returns the root, so loadingLayout is the overlay itself.
        View loadingLayout = LayoutInflater.from(customProjectLoadingLayout.getContext())
                .inflate(R.layout.voice_webview_loading, customProjectLoadingLayout);
        WebView loadingWebView = loadingLayout.findViewById(R.id.voice_webview_loading_wv);
        WebSettings webSettings = loadingWebView.getSettings();
        // JavaScript is enabled before the bridge is exposed so that script in this loading page
        // can call the bridge object.
        webSettings.setJavaScriptEnabled(true);
        WebPageBridge jsObj = new WebPageBridge(customProjectLoadingLayout);
        loadingWebView.addJavascriptInterface(jsObj, StringDecoder.decode(""));
        url.contains(StringDecoder.decode(""));
        String loadUrl = StringDecoder.decode("");
        loadingWebView.loadUrl(loadUrl);

        RelativeLayout customProjectNetworkBadPage = customHubDetailNetworkGoodPage.findViewById(R.id.voice_webview_root_rl);
        View loadingView = customHubDetailNetworkGoodPage.findViewById(R.id.voice_webview_loading_view);
        // setErrorPage finds the loading view and error tip inside rootLayout and does nothing
        // while it is null, so these fields must be set before the offline check below.
        contentWebView.rootLayout = customProjectNetworkBadPage;
        contentWebView.loadingView = loadingView;
        container.addView(customHubDetailNetworkGoodPage);
        // When offline at start, the content view is hidden and the tap-to-retry tip is shown
        // instead.
        if (!AdUtils.isNetworkAvailable()) {
            contentWebView.setErrorPage(StringDecoder.decode(""));
        }
        // webView is the field the back handlers and onDestroy use, and it stays null when
        // initViews returned early.
        webView = contentWebView;
        findViewById(R.id.view_common_title_bar_iv).setOnClickListener(v -> {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        });
        TextView textView = findViewById(R.id.view_common_title_bar_tv);
        RelativeLayout adContainer = findViewById(R.id.voice_activity_web_ad_container);
        if (!TextUtils.isEmpty(title)) {
            textView.setText(title);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.voice_activity_layout_web;
    }

    @Override
    public void initListeners() {
        //禁止长按弹框
        if (webView != null) {
            // The null check covers the case where initViews finished the activity before
            // assigning webView.
            webView.setOnLongClickListener(WebViewActivity::consumeLongClick);
        }
    }

    /**
     * Always returns true, which marks the long click as handled so the view's default long-press
     * handling does not run.
     */
    public static boolean consumeLongClick(View v) {
        return true;
    }

    @Override
    public PresenterBase createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        AdUtils.setStatusBarColor(this, Color.parseColor(StringDecoder.decode("")));
    }

    /**
     * Empty URLs are dropped here, matching the check in initViews. FLAG_ACTIVITY_NEW_TASK allows
     * callers to start it from a non-activity context.
     */
    public static void start(Context context, String url, String title) {
        if (TextUtils.isEmpty(url))
            return;
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // History and cache are cleared and child views removed before destroy releases the web
        // view.
        if (webView != null) {
            webView.stopLoading();// 停止加载
            webView.clearHistory();// 清除历史记录
            webView.clearCache(true);
            webView.reload();
            webView.removeAllViews();
            webView.setVisibility(View.GONE);
            webView.destroy();
        }
    }
}
