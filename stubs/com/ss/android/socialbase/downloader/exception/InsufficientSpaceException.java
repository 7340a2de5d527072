// Stand-in for the download library's disk-space error (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.exception;

public class InsufficientSpaceException extends BaseException {
    private final long requiredBytes;

    public InsufficientSpaceException(int errorCode, String errorMsg, long requiredBytes) {
        super(errorCode, errorMsg);
        this.requiredBytes = requiredBytes;
    }

    public long getRequiredBytes() {
        return requiredBytes;
    }
}
