// Stand-in for the download library's in-process download cache (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.impls;

import android.util.SparseArray;

import com.ss.android.socialbase.downloader.downloader.BinderProvider;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.segment.Segment2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultBinderProvider implements BinderProvider {
    public final SparseArray<Map<Long, Segment2>> segments = new SparseArray<>();
    public final SparseArray<List<DownloadChunk>> chunks = new SparseArray<>();

    public static void onNotificationClickCallbackChanged() { }

    public void updateDownloadInfo(DownloadInfo info) {
        if (info != null) Downloader.getInstance(null).putDownloadInfo(info);
    }

    public synchronized Map<Long, Segment2> getSegmentMap(int id) {
        Map<Long, Segment2> map = segments.get(id);
        return map == null ? null : new HashMap<>(map);
    }

    public synchronized void updateSegments(int id, Map<Long, Segment2> map) {
        segments.put(id, new HashMap<>(map));
    }

    public synchronized List<DownloadChunk> getDownloadChunk(int id) {
        List<DownloadChunk> list = chunks.get(id);
        return list == null ? new ArrayList<DownloadChunk>() : new ArrayList<>(list);
    }
}
