// Stand-in for the Kuaishou SDK model JsParamsInfo: the fields its JSON parser reads and writes.
package com.kwad.sdk.core.webview.handlers.card;

import com.kwad.sdk.core.response.base.ResponseModel;

public class JsParamsInfo extends ResponseModel {
    public int errorCode;
    public String message;
    public WebViewRect rect;
}
