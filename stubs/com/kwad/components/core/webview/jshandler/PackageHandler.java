// Stand-in for the Kuaishou SDK class PackageHandler: only the JSON models nested in it.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.ResponseModel;

public class PackageHandler {
    public static class PackageInfo extends ResponseModel {
        public String packageName;
    }
}
