// Stand-in for the Kuaishou SDK class VideoReport: only the JSON models nested in it.
package com.kwad.components.core.video.report;

import com.kwad.sdk.core.response.base.ResponseModel;

public class VideoReport {
    public static class VideoResult extends ResponseModel {
        public int code;
        public String msg, videoUrl, requestId;
        public long llsid, creativeId, taskId;
    }

    public static class VideoStat extends ResponseModel {
        public long startTime, endTime, playedDuration, videoDuration, llsid, creativeId, taskId;
        public int playType;
        public String videoUrl, requestId;
    }
}
