// Stand-in for the Kuaishou SDK class AdCreativeHandler: only the JSON models nested in it.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.ResponseModel;

public class AdCreativeHandler {
    public static class AdCreativeInfo extends ResponseModel {
        public long creativeId;
        public int adStyle;
    }
}
