// Stand-in for the Kuaishou SDK class MessageHandler: only the JSON models nested in it.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.ResponseModel;

public class MessageHandler {
    public static class MessageData extends ResponseModel {
        public String message;
    }
}
