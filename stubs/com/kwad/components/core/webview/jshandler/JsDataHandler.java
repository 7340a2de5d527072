// Stand-in for the Kuaishou SDK class JsDataHandler: only the JSON models nested in it.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.ResponseModel;

public class JsDataHandler {
    public static class JsData extends ResponseModel {
        public String data;
    }
}
