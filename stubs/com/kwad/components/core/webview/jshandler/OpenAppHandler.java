// Stand-in for the Kuaishou SDK class OpenAppHandler: only the JSON models nested in it.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.ResponseModel;

public class OpenAppHandler {
    public static class JsAppInfo extends ResponseModel {
        public String packageName;
    }
}
