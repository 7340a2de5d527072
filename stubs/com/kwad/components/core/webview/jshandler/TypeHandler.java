// Stand-in for the Kuaishou SDK class TypeHandler: only the JSON models nested in it.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.ResponseModel;

public class TypeHandler {
    public static class TypeInfo extends ResponseModel {
        public int type, subType;
    }
}
