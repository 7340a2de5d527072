// Stand-in for the Kuaishou SDK class VisibilityHandler: only the JSON models nested in it.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.ResponseModel;

public class VisibilityHandler {
    public static class VisibilityInfo extends ResponseModel {
        public int visibility;
    }
}
