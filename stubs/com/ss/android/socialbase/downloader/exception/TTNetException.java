// Stand-in for the download library's network-stack error (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.exception;

public class TTNetException extends BaseException {
    public TTNetException(int errorCode, String errorMsg) {
        super(errorCode, errorMsg);
    }

    @Override
    public TTNetException setExtraInfo(String extraInfo) {
        super.setExtraInfo(extraInfo);
        return this;
    }
}
