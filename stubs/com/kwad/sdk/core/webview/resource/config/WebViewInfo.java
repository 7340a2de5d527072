// Stand-in for the Kuaishou SDK model WebViewInfo: the fields its JSON parser reads and writes.
package com.kwad.sdk.core.webview.resource.config;

import com.kwad.sdk.core.response.base.ResponseModel;

public class WebViewInfo extends ResponseModel {
    public String name, version, url, hash;
}
