// Stand-in for the Kuaishou SDK class TextHandler: only the JSON models nested in it.
package com.kwad.components.core.webview.jshandler.handlers;

import com.kwad.sdk.core.response.base.ResponseModel;

public class TextHandler {
    public static class TextInfo extends ResponseModel {
        public String text;
    }
}
