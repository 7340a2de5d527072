// Stand-in for the Kuaishou SDK class JsTextHandler: only the JSON models nested in it.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.ResponseModel;

public class JsTextHandler {
    public static class JsStats extends ResponseModel {
        public int primaryValue, secondaryValue, extraValue;
    }

    public static class JsText extends ResponseModel {
        public String text;
    }
}
