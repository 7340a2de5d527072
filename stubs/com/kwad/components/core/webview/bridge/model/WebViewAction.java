// Stand-in for the Kuaishou SDK model WebViewAction: the fields its JSON parser reads and writes.
package com.kwad.components.core.webview.bridge.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class WebViewAction extends ResponseModel {
    public String url, packageName;
}
