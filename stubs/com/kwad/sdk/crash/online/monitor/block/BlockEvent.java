// Stand-in for the Kuaishou SDK model BlockEvent: the fields its JSON parsers read and write.
package com.kwad.sdk.crash.online.monitor.block;

import com.kwad.sdk.core.response.base.ResponseModel;

import java.util.List;

public class BlockEvent extends ResponseModel {
    public long blockDuration, blockTimeThreshold, blockLoopInterval, calcBlockOverhead;
    public String currentActivity, processName;
    public List<StackTraceItem> stackTraceSample;

    public static class StackTraceItem extends ResponseModel {
        public long startTime, duration;
        public int repeatCount;
        public boolean isBlock;
        public String stackTrace;
    }
}
