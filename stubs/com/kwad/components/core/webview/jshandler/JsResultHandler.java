// Stand-in for the Kuaishou SDK class JsResultHandler: only the JSON models nested in it.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.ResponseModel;
import com.kwad.sdk.core.webview.handlers.card.JsParamsInfo;

public class JsResultHandler {
    public static class JsHandlerResult extends ResponseModel {
        public boolean success;
        public String message;
        public int code;
        public JsParamsInfo paramsInfo;
    }
}
