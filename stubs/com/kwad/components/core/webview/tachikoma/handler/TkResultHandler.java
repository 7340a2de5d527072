// Stand-in for the Kuaishou SDK class TkResultHandler: only the JSON models nested in it.
package com.kwad.components.core.webview.tachikoma.handler;

import com.kwad.sdk.core.response.base.ResponseModel;

public class TkResultHandler {
    public static class TkResultInfo extends ResponseModel {
        public int status, errorCode;
        public String errorMsg;
    }
}
