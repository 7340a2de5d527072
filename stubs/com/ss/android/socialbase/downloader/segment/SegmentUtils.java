// Stand-in for the download library's segment list helpers (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.segment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SegmentUtils {
    /** Bytes covered by the segments' received ranges [start, offset), overlaps counted once. */
    public static long getCoveredLength(List<Segment2> segments) {
        return union(segments, false);
    }

    /** Bytes written and confirmed by the segments, overlaps counted once. */
    public static long getDownloadedBytes(List<Segment2> segments) {
        return union(segments, true);
    }

    private static long union(List<Segment2> segments, boolean confirmed) {
        List<Segment2> list = new ArrayList<>(segments);
        Collections.sort(list, new Comparator<Segment2>() {
            public int compare(Segment2 a, Segment2 b) { return Long.compare(a.getStart(), b.getStart()); }
        });
        long total = 0, reached = -1;
        for (Segment2 s : list) {
            long end = confirmed ? s.getConfirmedOffset() : s.getClampedOffset();
            long from = Math.max(s.getStart(), reached);
            if (end > from) {
                total += end - from;
                reached = end;
            }
        }
        return total;
    }
}
