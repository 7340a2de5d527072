/*
 * Adds ad-page behaviour to the hybrid-loading client, driven by a ClientConfig. A navigation goes
 * first to an optional interceptor, then handleUrl decides whether to keep it in the WebView,
 * start an activity, or try a download or app open. Page start, page finish and each override
 * request record a timestamp under the unique id in WebViewLoadStats, and load errors are reported
 * there. setClientConfig must run before the options apply, because it also copies the hybrid-load
 * flag into the parent. Until then listener callbacks are skipped and every override request is
 * blocked.
 */
package com.kwad.sdk.core.webview.intercept;

import app.ads.core.StringDecoder;
import app.ads.core.StringBuilderUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.core.adlog.AdLogReporter2;
import com.kwad.sdk.core.adlog.builder.AdLogInfo;
import com.kwad.sdk.core.download.helper.ApkInstallHelper;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.KsAdWebView;
import com.kwad.sdk.core.webview.cache.WebViewLoadStats;

public class KsAdWebViewClient extends HybridWebViewClient {
    public ClientConfig clientConfig;

    /**
     * Mutable options and listeners for one ad page, set through chained setters that return this.
     */
    public static final class ClientConfig {
        @Nullable
        public AdTemplate mAdTemplate;
        @NonNull
        public final Context mContext;
        /**
         * Zero means no load has been recorded, which isAdValid treats as expired when the timeout
         * is on.
         */
        public long lastLoadTime = 0;
        public int scene;
        public boolean clickable = true;
        public boolean reportEnabled;
        /**
         * Reaches HybridWebViewClient.needHybridLoad only when setClientConfig runs, and
         * ClientConfig has no setter for it.
         */
        public boolean needHybridLoad = true;
        public boolean downloadEnabled = true;
        public boolean preloadEnabled;
        public boolean timeoutEnabled = false;
        /**
         * Length of the validity window in milliseconds, counted from lastLoadTime.
         */
        public long timeoutMillis = 600L;
        @Nullable
        public KsAdWebView.LoadListener loadListener;
        @Nullable
        public KsAdWebView.PageListener pageListener;
        @Nullable
        public KsAdWebView.UrlInterceptor urlInterceptor;
        @Nullable
        public KsAdWebView.DownloadListener2 downloadListener;

        public ClientConfig(@NonNull Context context) {
            this.mContext = context;
        }

        public final ClientConfig setAdTemplate(AdTemplate ksAdTemplate) {
            this.mAdTemplate = ksAdTemplate;
            return this;
        }

        public final ClientConfig setDownloadListener(@Nullable KsAdWebView.DownloadListener2 downloadListener) {
            this.downloadListener = downloadListener;
            return this;
        }

        public final ClientConfig setUrlInterceptor(@Nullable KsAdWebView.UrlInterceptor urlInterceptor) {
            this.urlInterceptor = urlInterceptor;
            return this;
        }

        public final ClientConfig setLoadListener(@Nullable KsAdWebView.LoadListener loadListener) {
            this.loadListener = loadListener;
            return this;
        }

        public final ClientConfig setPageListener(@Nullable KsAdWebView.PageListener pageListener) {
            this.pageListener = pageListener;
            return this;
        }

        public final ClientConfig setScene(int i) {
            this.scene = i;
            return this;
        }

        public final ClientConfig setClickable(boolean z) {
            this.clickable = z;
            return this;
        }

        public final ClientConfig setDownloadEnabled(boolean z) {
            this.downloadEnabled = z;
            return this;
        }

        public final ClientConfig enablePreload(boolean z) {
            this.preloadEnabled = true;
            return this;
        }

        public final ClientConfig enableTimeout(boolean z) {
            this.timeoutEnabled = true;
            return this;
        }

        public final ClientConfig enableReport(boolean z) {
            this.reportEnabled = true;
            return this;
        }

        public final Context getContext() {
            return this.mContext;
        }

        @Nullable
        public final AdTemplate getAdTemplate() {
            return this.mAdTemplate;
        }

        @Nullable
        public final KsAdWebView.DownloadListener2 getDownloadListener() {
            return this.downloadListener;
        }

        @Nullable
        public final KsAdWebView.LoadListener getLoadListener() {
            return this.loadListener;
        }

        @Nullable
        public final KsAdWebView.PageListener getPageListener() {
            return this.pageListener;
        }

        public final void setLastLoadTime(long j) {
            this.lastLoadTime = j;
        }

        public final boolean isPreloadEnabled() {
            return this.preloadEnabled;
        }

        public final boolean isDownloadEnabled() {
            return this.downloadEnabled;
        }

        public final boolean isClickable() {
            return this.clickable;
        }

        public final boolean isNeedHybridLoad() {
            return this.needHybridLoad;
        }

        public final AdLogInfo buildLogConfig() {
            // The report flag becomes 1 when reporting is enabled and 0 otherwise.
            return AdLogInfo.create().setScene(this.scene).setReportFlag(this.reportEnabled ? 1 : 0);
        }

        // With the timeout enabled, only valid within timeoutMillis after the last load
        public final boolean isAdValid() {
            if (!isTimeoutEnabled()) {
                return true;
            }
            long jCurrentTimeMillis = System.currentTimeMillis();
            long j = this.lastLoadTime;
            // Example: with timeoutMillis 600 and lastLoadTime 1000, the ad is valid through time
            // 1600 and invalid from 1601. After that, shouldOverrideUrlLoading blocks every
            // navigation.
            return j > 0 && jCurrentTimeMillis - j <= this.timeoutMillis;
        }

        private boolean isTimeoutEnabled() {
            return this.timeoutEnabled;
        }

        @Nullable
        public final KsAdWebView.UrlInterceptor getUrlInterceptor() {
            return this.urlInterceptor;
        }
    }

    /**
     * Tries to open or install from the URL through ApkInstallHelper and returns its result code
     * unchanged. Code 1 counts as success: it notifies the listener and logs an open success. Any
     * other code notifies failure, but only -1 also logs an open failure.
     */
    public static int handleDownload(@NonNull ClientConfig clientConfig, String str) {
        int result = ApkInstallHelper.openUrl(clientConfig.getContext(), str);
        if (result == 1) {
            if (clientConfig.getDownloadListener() != null) {
                clientConfig.getDownloadListener().onSuccess();
            }
            AdLogReporter2.reportOpenSuccess(clientConfig.getAdTemplate(), "", 2, null);
        } else {
            if (clientConfig.getDownloadListener() != null) {
                clientConfig.getDownloadListener().onFailed();
            }
            if (result == -1) {
                AdLogReporter2.reportOpenFailure(clientConfig.getAdTemplate(), "", 2, null);
            }
        }
        return result;
    }

    /**
     * Returns true when the URL has been handled here and the WebView must not load it. The order
     * matters. The first prefix pair always stays in the WebView, the second pair starts an
     * activity, and only then does the download path take every remaining URL while downloads are
     * enabled.
     */
    private boolean handleUrl(String str) {
        try {
            if (str.startsWith(StringDecoder.a("")) || str.startsWith(StringDecoder.a(""))) {
                return false;
            }
            if (str.startsWith(StringDecoder.a("")) || str.startsWith(StringDecoder.a(""))) {
                Intent intent = new Intent(StringDecoder.a(""), Uri.parse(str));
                if (this.clientConfig != null) {
                    this.clientConfig.getContext().startActivity(intent);
                }
                // Returns true even with no config to start the activity, so such a URL is neither
                // opened nor loaded.
                return true;
            }
            if (this.clientConfig != null) {
                if (this.clientConfig.isDownloadEnabled()) {
                    handleDownload(this.clientConfig, str);
                    return true;
                }
                // With downloads off, URLs that match isExternalUrl are still blocked. Other URLs
                // fall through to false and load normally.
                if (isExternalUrl(str)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Any failure, such as no activity that can handle the intent, is logged, and the URL
            // is left to the WebView.
            Logger.printStackTrace(e);
        }
        return false;
    }

    @Override // android.webkit.WebViewClient
    public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        boolean z = false;
        // didCrash needs API 26. After a renderer crash this returns true, so the app process is
        // not killed with the renderer; in every other case the default handling decides.
        if (Build.VERSION.SDK_INT >= 26 && renderProcessGoneDetail != null && renderProcessGoneDetail.didCrash()) {
            z = true;
        }
        return z || super.onRenderProcessGone(webView, renderProcessGoneDetail);
    }

    public static boolean isExternalUrl(String str) {
        // A null or empty URL is never external.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        if (str.startsWith(StringDecoder.a("")) || str.startsWith(StringDecoder.a("")) || str.startsWith(StringDecoder.a(""))) {
            return true;
        }
        if (str.startsWith(StringDecoder.a(""))) {
            return true;
        }
        return false;
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        // The timestamp is recorded before the listener check, so it is kept even when no config
        // or listener is set.
        WebViewLoadStats.markTimestamp(this.mUniqueId, StringDecoder.a(""));
        if (this.clientConfig == null || this.clientConfig.getPageListener() == null) {
            return;
        }
        this.clientConfig.getPageListener().onPageFinished();
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        WebViewLoadStats.markTimestamp(this.mUniqueId, StringDecoder.a(""));
        if (this.clientConfig == null || this.clientConfig.getPageListener() == null) {
            return;
        }
        this.clientConfig.getPageListener().onPageStart();
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        super.onReceivedError(webView, i, str, str2);
        String tag = StringDecoder.a("");
        // The error code is logged and passed to the page listener with the description and
        // failing URL, then reported to the stats by failing URL and description.
        StringBuilderUtils.logInt(new StringBuilder(StringDecoder.a("")), i, tag);
        if (this.clientConfig != null && this.clientConfig.getPageListener() != null) {
            this.clientConfig.getPageListener().onReceivedHttpError(i, str, str2);
        }
        WebViewLoadStats.reportFailure(str2, str);
    }

    public final void setUniqueId(String str) {
        this.mUniqueId = str;
    }

    @Nullable
    public final ClientConfig getClientConfig() {
        return this.clientConfig;
    }

    public final void setClientConfig(@NonNull ClientConfig clientConfig) {
        this.clientConfig = clientConfig;
        // Also syncs the parent's hybrid-load switch; assigning clientConfig directly would skip
        // this.
        setNeedHybridLoad(clientConfig.isNeedHybridLoad());
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        Logger.w(StringDecoder.a(""), new StringBuilder(StringDecoder.a("")).append(str).toString());
        WebViewLoadStats.markTimestamp(this.mUniqueId, StringDecoder.a(""));
        // With no config, or one whose timeout has passed, this returns true and the navigation is
        // blocked entirely.
        if (this.clientConfig != null && this.clientConfig.isAdValid()) {
            // The custom interceptor is asked first; if it takes the URL, handleUrl is not called.
            if (this.clientConfig.getUrlInterceptor() != null && this.clientConfig.getUrlInterceptor().shouldOverrideUrlLoading(webView, str)) {
                return true;
            }
            // When handleUrl does not take the URL, the default client decides, and its false
            // result lets the WebView load the page.
            if (!handleUrl(str)) {
                return super.shouldOverrideUrlLoading(webView, str);
            }
            return true;
        }
        return true;
    }
}
