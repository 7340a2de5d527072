// Stand-in for the download library's buffer sink (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.segment;

import java.io.IOException;

public interface SegmentAllocator {
    default void submit(Segment segment) {
        throw new UnsupportedOperationException();
    }

    default void write(Segment segment) throws IOException {
        throw new UnsupportedOperationException();
    }
}
