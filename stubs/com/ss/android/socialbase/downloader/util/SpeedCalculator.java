// Stand-in for the download library's per-connection speed samples (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.util;

public class SpeedCalculator {
    private final long[] offsets = new long[64];
    private final long[] times = new long[64];
    private int count;

    public synchronized void addSample(long offset, long time) {
        int i = count % offsets.length;
        offsets[i] = offset;
        times[i] = time;
        count++;
    }

    /** Bytes received between the two times, from the samples nearest to them; -1 without samples. */
    public synchronized long queryBytes(long start, long end) {
        int n = Math.min(count, offsets.length);
        if (n == 0) return -1;
        long first = -1, last = -1;
        for (int k = 0; k < n; k++) {
            int i = (count - n + k) % offsets.length;
            if (times[i] <= start || first < 0) first = offsets[i];
            if (times[i] <= end) last = offsets[i];
        }
        return Math.max(0, last - first);
    }
}
