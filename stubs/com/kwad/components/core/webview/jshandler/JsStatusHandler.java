// Stand-in for the Kuaishou SDK class JsStatusHandler: only the JSON models nested in it, and the listener told
// a page's status.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.ResponseModel;

public class JsStatusHandler {
    public static class JsHandlerResult extends ResponseModel {
        public int id, status;
    }

    public static class JsStatusResult extends ResponseModel {
        public int status;
        public String errorMsg;
    }

    public interface StatusListener {
        void onStatus(JsStatusResult result);
    }
}
