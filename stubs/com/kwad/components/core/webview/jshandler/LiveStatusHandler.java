// Stand-in for the Kuaishou SDK class LiveStatusHandler: only the JSON models nested in it.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.ResponseModel;

public class LiveStatusHandler {
    public static class LiveStatus extends ResponseModel {
        public int status, watchingUserCount, likeUserCount, showLiveStatus, showLiveStyle;
        public long totalWatchingDuration, liveDuration;
        public String displayWatchingUserCount, displayLikeUserCount;
    }
}
