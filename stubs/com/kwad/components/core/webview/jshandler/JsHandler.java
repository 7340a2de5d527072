// Stand-in for the Kuaishou SDK class JsHandler: only the JSON models nested in it.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.ResponseModel;

public class JsHandler {
    public static class ErrorInfo extends ResponseModel {
        public int errorCode, errorType;
        public long errorTime;
        public boolean reported;
    }

    public static class JsHandlerParams extends ResponseModel {
        public String primaryValue, secondaryValue, extraValue;
    }
}
