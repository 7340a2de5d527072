// Stand-in for the Kuaishou SDK's web page context handed to bridge handlers: the view that holds the page.
package com.kwad.sdk.core.webview;

import android.view.ViewGroup;

public class WebViewContext {
    public final ViewGroup container;

    public WebViewContext(ViewGroup container) {
        this.container = container;
    }
}
