// Stand-in for the download library's buffer block (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.segment;

public class Segment {
    public final byte[] buffer;
    public int length;
    public Segment next;
    public SegmentAllocator output;

    public Segment(int bufferSize) {
        buffer = new byte[bufferSize];
    }
}
