// Stand-in for the Kuaishou SDK class TkBoolIntHandler: only the JSON models nested in it.
package com.kwad.components.core.webview.tachikoma.handler;

import com.kwad.sdk.core.response.base.ResponseModel;

public class TkBoolIntHandler {
    public static class TkBoolIntInfo extends ResponseModel {
        public boolean enabled;
        public int value;
    }
}
