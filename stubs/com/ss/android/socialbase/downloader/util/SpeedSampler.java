// Stand-in for the download library's total-bytes samples (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.util;

public class SpeedSampler extends SpeedCalculator {
    public long getBytes(long start, long end) {
        return queryBytes(start, end);
    }
}
