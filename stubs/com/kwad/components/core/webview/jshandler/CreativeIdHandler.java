// Stand-in for the Kuaishou SDK class CreativeIdHandler: only the JSON models nested in it.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.ResponseModel;

public class CreativeIdHandler {
    public static class CreativeInfo extends ResponseModel {
        public long creativeId;
    }
}
