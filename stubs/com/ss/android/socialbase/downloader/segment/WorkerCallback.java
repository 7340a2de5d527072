// Stand-in for the download library's worker callback (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.segment;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.RetryException;
import com.ss.android.socialbase.downloader.model.ResponseInfo;

public interface WorkerCallback {
    Segment2 requestSegment(DownloadTask2 task, DownloadUnit host);

    void onWorkerReady(DownloadTask2 task);

    void releaseSegment(DownloadTask2 task, Segment2 segment);

    void onSegmentFinished(DownloadTask2 task, Segment2 segment, DownloadUnit unit, ResponseInfo info) throws BaseException, RetryException;

    void onSegmentError(DownloadTask2 task, DownloadUnit unit, Segment2 segment, BaseException error);

    void onSegmentRetry(DownloadTask2 task, DownloadUnit unit, Segment2 segment, BaseException error, int retryCount, int retryTimes);

    void onWorkerFinished(DownloadTask2 task);

    void onSegmentPaused(DownloadTask2 task, Segment2 segment) throws SegmentException;

    void onSegmentCancelled(DownloadTask2 task, Segment2 segment);

    SegmentAllocator onSegmentTimeout(DownloadTask2 task, Segment2 segment) throws BaseException;
}
