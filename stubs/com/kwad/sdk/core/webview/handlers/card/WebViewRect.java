// Stand-in for the Kuaishou SDK model WebViewRect: the fields its JSON parser reads and writes.
package com.kwad.sdk.core.webview.handlers.card;

import com.kwad.sdk.core.response.base.ResponseModel;

public class WebViewRect extends ResponseModel {
    public double x, y;
    public int width, height;
}
