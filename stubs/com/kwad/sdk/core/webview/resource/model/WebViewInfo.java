// Stand-in for the Kuaishou SDK model WebViewInfo (its parsers name it; it has none of its own):
// the response headers of an offline-package resource.
package com.kwad.sdk.core.webview.resource.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class WebViewInfo extends ResponseModel {
    public String etag, lastModified, cacheControl;
}
