// Stand-in for the Kuaishou SDK class JsMessageHandler: only the JSON models nested in it.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.ResponseModel;

public class JsMessageHandler {
    public static class JsMessage extends ResponseModel {
        public String data;
    }
}
