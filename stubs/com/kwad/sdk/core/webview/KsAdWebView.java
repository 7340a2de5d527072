// Stand-in for the Kuaishou SDK's ad WebView: only the listener types its WebView client is configured with.
package com.kwad.sdk.core.webview;

import android.webkit.WebView;

public class KsAdWebView {
    public interface LoadListener {
    }

    public interface PageListener {
        void onPageStart();

        void onPageFinished();

        void onReceivedHttpError(int errorCode, String description, String failingUrl);
    }

    public interface UrlInterceptor {
        boolean shouldOverrideUrlLoading(WebView webView, String url);
    }

    public interface DownloadListener2 {
        void onSuccess();

        void onFailed();
    }
}
