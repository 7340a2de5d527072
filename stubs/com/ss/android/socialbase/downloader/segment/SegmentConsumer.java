// Stand-in for the download library's free-buffer source (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.segment;

public interface SegmentConsumer {
    Segment acquire() throws PipeClosedException, InterruptedException;

    void recycle(Segment segment);
}
