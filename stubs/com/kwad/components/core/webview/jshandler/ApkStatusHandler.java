// Stand-in for the Kuaishou SDK class ApkStatusHandler: only the JSON models nested in it.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.ResponseModel;

public class ApkStatusHandler {
    public static class AppInfo extends ResponseModel {
        public String url, packageName;
    }

    public static class DownloadStatus extends ResponseModel {
        public int status, progress;
    }
}
