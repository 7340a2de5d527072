// Stand-in for the download library's HTTP status error (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.exception;

public class DownloadHttpException extends BaseException {
    private final int httpStatusCode;

    public DownloadHttpException(int errorCode, int httpStatusCode, String errorMsg) {
        super(errorCode, errorMsg);
        this.httpStatusCode = httpStatusCode;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }
}
