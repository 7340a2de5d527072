// Stand-in for the download library's retry signal (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.exception;

public class RetryException extends BaseException {
    public RetryException(int errorCode, String errorMsg) {
        super(errorCode, errorMsg);
    }
}
