// Stand-in for the download library's download cache contract (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.segment.Segment2;

import java.util.List;
import java.util.Map;

public interface BinderProvider {
    void updateDownloadInfo(DownloadInfo info);

    Map<Long, Segment2> getSegmentMap(int id);

    void updateSegments(int id, Map<Long, Segment2> segments);

    List<DownloadChunk> getDownloadChunk(int id);
}
