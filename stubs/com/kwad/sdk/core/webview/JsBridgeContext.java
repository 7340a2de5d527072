// Stand-in for the Kuaishou SDK's JS-bridge context handed to bridge handlers: the WebView that holds the page.
package com.kwad.sdk.core.webview;

import android.webkit.WebView;

public class JsBridgeContext {
    public final WebView webView;

    public JsBridgeContext(WebView webView) {
        this.webView = webView;
    }
}
