// Stand-in for the host's disk-space depend of the ad download layer (ad SDK download library, not on Maven
// Central), written from its callers: the layer asks the host to free space for a download (true when the host
// took the download over), to clear its caches, and how much it has cleaned.
package com.ss.android.download.api.config;

public interface CleanSpaceHandler {
    void prepare(long adId);

    boolean cleanSpace(int downloadId, String url, boolean beforeStart, long neededBytes);

    long getCleanedSize();

    void cleanCache();

    boolean isCleaning();

    void cancelClean();
}
