// Stand-in for the download library's coded download error (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.exception;

public class CodedDownloadException extends BaseException {
    public CodedDownloadException(int errorCode, String errorMsg) {
        super(errorCode, errorMsg);
    }
}
