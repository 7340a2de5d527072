// Stand-in for the Kuaishou SDK class LoadTypeHandler: only the JSON models nested in it.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.ResponseModel;

public class LoadTypeHandler {
    public static class LoadType extends ResponseModel {
        public int loadType;
    }
}
