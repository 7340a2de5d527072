/*
 * A WebView that configures itself in every constructor with JavaScript, DOM storage, no zoom,
 * chrome and page clients, and a JavaScript bridge. It keeps the last URL passed to setLoadUrl in
 * a static field. setErrorPage swaps the view for a network-error tip found in rootLayout, and
 * tapping the tip retries by reloading that stored URL once a network is available. rootLayout and
 * loadingView are assigned by the hosting code after construction.
 */
package com.dl.common.ui.view;

import app.ads.core.AdUtils;
import app.ads.core.JsBridge;
import app.ads.core.AppDebugLog;
import app.ads.core.StringDecoder;
import app.ads.core.LoadingChromeClient;
import app.ads.core.WebViewClientHandler;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dl.jinglei.loud.R;

public class ActivityWebView extends WebView {

    /**
     * Static, so all instances share it: the most recent setLoadUrl call on any ActivityWebView
     * decides what a retry reloads.
     */
    public static String lastUrl;
    public RelativeLayout rootLayout;
    public View loadingView;

    static {
        StringDecoder.decode("");
        lastUrl = "";
    }

    /**
     * Does nothing while lastUrl is empty, which is its initial value and what setLoadUrl stores
     * for a null or empty URL.
     */
    public static void reloadLastUrl(ActivityWebView contentWebView) {
        if (!TextUtils.isEmpty(lastUrl)) {
            log(StringDecoder.decode("") + lastUrl);
            contentWebView.loadUrl(lastUrl);
        }
    }

    public final void initSettings(Context context) {
        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        this.setWebChromeClient(new LoadingChromeClient(this));
        this.setWebViewClient(new WebViewClientHandler(this));
        final JsBridge jsObj = new JsBridge(this);
        this.addJavascriptInterface(jsObj, StringDecoder.decode(""));
        this.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
    }

    public static void log(String message) {
        AppDebugLog.log(StringDecoder.decode("") + message);
    }

    public ActivityWebView(Context context) {
        super(wrapContext(context));
        // initSettings receives the unwrapped context but configures this view only.
        initSettings(context);
    }

    // API 23 以下用默认配置创建新的 Context，否则直接返回
    public static Context wrapContext(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Configuration defaultConfig = new Configuration();
            return context.createConfigurationContext(defaultConfig);
        } else {
            return context;
        }
    }

    public ActivityWebView(Context context, AttributeSet attrs) {
        super(wrapContext(context), attrs);
        initSettings(context);
    }

    public ActivityWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(wrapContext(context), attrs, defStyleAttr);
        initSettings(context);
    }

    public void setErrorPage(String url) {
        // The url argument goes only to the log; a later retry loads lastUrl instead.
        log(StringDecoder.decode("") + url);
        Context context = getContext();
        RelativeLayout parentLayout = rootLayout;
        if (parentLayout == null)
            return;
        // This local shadows the loadingView field, and it is the view the retry listener shows
        // again.
        View loadingView = parentLayout.findViewById(R.id.voice_webview_loading_view);
        loadingView.setVisibility(View.INVISIBLE);

        setVisibility(View.INVISIBLE);
        ViewGroup badTipLayout = rootLayout.findViewById(R.id.voice_network_bad_tip_ll);
        badTipLayout.setVisibility(View.VISIBLE);
        badTipLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While still offline, a toast is shown and the tip stays up. Otherwise the tip is
                // hidden, the loading view and this view are made visible, and lastUrl is
                // reloaded.
                if (!AdUtils.isNetworkAvailable()) {
                    Toast.makeText(context, context.getString(R.string.voice_webview_network_text), Toast.LENGTH_SHORT).show();
                    return;
                }
                badTipLayout.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);

                setVisibility(View.VISIBLE);
                reloadLastUrl(ActivityWebView.this);
            }
        });
    }

    public void setLoadUrl(String url) {
        // A null URL becomes empty, so lastUrl is never null after this call and reloadLastUrl
        // skips it.
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        lastUrl = url;
        loadUrl(url);
    }
}
