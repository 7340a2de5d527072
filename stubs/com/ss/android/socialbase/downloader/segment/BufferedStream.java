// Stand-in for the download library's per-segment buffer hand-off (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.segment;

public class BufferedStream implements SegmentAllocator {
    private final SegmentAllocator pool;
    private final SegmentAllocator owner;

    public BufferedStream(SegmentAllocator pool, SegmentAllocator owner) {
        this.pool = pool;
        this.owner = owner;
    }

    @Override
    public void submit(Segment segment) {
        segment.output = owner;
        pool.submit(segment);
    }
}
