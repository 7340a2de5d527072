// Stand-in for the Kuaishou SDK model WebViewParams: the fields its JSON parser reads and writes.
package com.kwad.components.core.webview.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class WebViewParams extends ResponseModel {
    public String url, title, params;
}
