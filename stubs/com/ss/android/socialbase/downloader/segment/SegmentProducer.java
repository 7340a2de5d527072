// Stand-in for the download library's filled-buffer source (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.segment;

public interface SegmentProducer {
    Segment takeFilled() throws PipeClosedException, InterruptedException;
}
