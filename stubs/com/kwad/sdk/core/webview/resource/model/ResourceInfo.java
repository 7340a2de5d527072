// Stand-in for the Kuaishou SDK model ResourceInfo: the fields its JSON parser reads and writes,
// plus where the resource lies (host, file) as the loader sets them.
package com.kwad.sdk.core.webview.resource.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class ResourceInfo extends ResponseModel {
    public int status;
    public String contentEncoding, mimeType, url, host, filePath;
    public WebViewInfo webViewInfo;
}
