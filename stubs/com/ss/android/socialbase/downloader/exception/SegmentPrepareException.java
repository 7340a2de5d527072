// Stand-in for the download library's segment preparation error (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.exception;

public class SegmentPrepareException extends BaseException {
    public SegmentPrepareException(int errorCode, String errorMsg) {
        super(errorCode, errorMsg);
    }
}
