// Stand-in for the download library's closed-pipe error (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.segment;

import com.ss.android.socialbase.downloader.exception.BaseException;

public class PipeClosedException extends BaseException {
    public PipeClosedException(String message) {
        super(1068, message);
    }
}
