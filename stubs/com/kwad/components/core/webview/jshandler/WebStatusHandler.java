// Stand-in for the Kuaishou SDK class WebStatusHandler: only the JSON models nested in it.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.ResponseModel;

public class WebStatusHandler {
    public static class StatusData extends ResponseModel {
        public int status;
    }
}
