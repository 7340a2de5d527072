// Stand-in for the Kuaishou SDK class KeyValueHandler: only the JSON models nested in it.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.ResponseModel;

public class KeyValueHandler {
    public static class KeyValueInfo extends ResponseModel {
        public String key, value;
    }
}
