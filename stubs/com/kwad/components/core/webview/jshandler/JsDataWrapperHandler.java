// Stand-in for the Kuaishou SDK class JsDataWrapperHandler: only the JSON models nested in it.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.ResponseModel;

public class JsDataWrapperHandler {
    public static class JsDataWrapper extends ResponseModel {
        public String data;
    }
}
