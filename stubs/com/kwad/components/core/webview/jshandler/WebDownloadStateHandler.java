// Stand-in for the Kuaishou SDK class WebDownloadStateHandler: only the JSON models nested in it.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.ResponseModel;

public class WebDownloadStateHandler {
    public static class DownloadState extends ResponseModel {
        public double progress;
        public int status;
        public long totalBytes;
    }

    public static class InputState extends ResponseModel {
        public String input;
    }
}
