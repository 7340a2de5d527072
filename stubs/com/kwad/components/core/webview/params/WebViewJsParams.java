// Stand-in for the Kuaishou SDK model WebViewJsParams: the fields its JSON parser reads and writes.
package com.kwad.components.core.webview.params;

import com.kwad.sdk.core.response.base.ResponseModel;

public class WebViewJsParams extends ResponseModel {
    public String pageTitle, pageUrl, pageContent;
    public int pageFlag;
}
