// Stand-in for the Kuaishou SDK class StatusHandler: only the JSON models nested in it.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.ResponseModel;

public class StatusHandler {
    public static class StatusData extends ResponseModel {
        public int status;
    }

    public static class StatusInfo extends ResponseModel {
        public int status;
    }
}
