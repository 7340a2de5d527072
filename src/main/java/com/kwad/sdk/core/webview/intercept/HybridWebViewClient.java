/*
 * Lets a WebView serve requests from a local source. When hybrid loading is on both for this
 * client and in global config, each requested URL is logged and passed to AppLaunchTracker with
 * the client's unique id, and a non-null response replaces the normal load. Otherwise, or when no
 * response comes back, the default WebViewClient handling applies. Both overloads follow this
 * rule, one taking the API 21 request object and one the plain URL string.
 */
package com.kwad.sdk.core.webview.intercept;

import app.ads.core.StringDecoder;

import android.annotation.TargetApi;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kwad.sdk.core.config.ConfigHelper;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.webview.resource.AppLaunchTracker;

public class HybridWebViewClient extends WebViewClient {
    /**
     * Interception needs both this flag and the global config switch to be true.
     */
    public boolean needHybridLoad = true;
    /**
     * Passed with every lookup; it stays empty unless a subclass sets it.
     */
    public String mUniqueId = "";

    public final void setNeedHybridLoad(boolean z) {
        this.needHybridLoad = z;
    }

    @Override // android.webkit.WebViewClient
    @TargetApi(21)
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        if (this.needHybridLoad && ConfigHelper.isHybridLoadEnabled()) {
            String uri = webResourceRequest.getUrl().toString();
            Logger.d(StringDecoder.a(""), new StringBuilder(StringDecoder.a("")).append(uri).toString());
            WebResourceResponse response = AppLaunchTracker.getInstance().getResponse(uri, this.mUniqueId);
            if (response == null) {
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }
            return response;
        }
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    @Override // android.webkit.WebViewClient
    public WebResourceResponse shouldInterceptRequest(WebView webView, String str) {
        if (this.needHybridLoad && ConfigHelper.isHybridLoadEnabled()) {
            Logger.d(StringDecoder.a(""), new StringBuilder(StringDecoder.a("")).append(str).toString());
            WebResourceResponse response = AppLaunchTracker.getInstance().getResponse(str, this.mUniqueId);
            return response == null ? super.shouldInterceptRequest(webView, str) : response;
        }
        return super.shouldInterceptRequest(webView, str);
    }
}
