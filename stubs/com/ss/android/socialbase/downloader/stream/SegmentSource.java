// Stand-in for the download library's segment source contract (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.stream;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.segment.Segment;

public interface SegmentSource {
    Segment nextSegment() throws BaseException, InterruptedException;

    void acquireFree(Segment segment);

    void cancel();
}
