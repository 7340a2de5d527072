// Stand-in for the download library's TTNet network hook (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.exception.TTNetException;
import com.ss.android.socialbase.downloader.network.IDownloadHeadHttpService;
import com.ss.android.socialbase.downloader.network.IDownloadHttpService;

public interface TTNetHandler {
    boolean isTTNetEnabled();

    IDownloadHttpService getHttpService();

    IDownloadHeadHttpService getHeadHttpService();

    TTNetException translate(Throwable t, String msg);

    boolean isKnownError(Throwable t);

    /** Used when no TTNet library is present: nothing is TTNet's. */
    class DefaultHandler implements TTNetHandler {
        public boolean isTTNetEnabled() { return false; }
        public IDownloadHttpService getHttpService() { return null; }
        public IDownloadHeadHttpService getHeadHttpService() { return null; }
        public TTNetException translate(Throwable t, String msg) { return null; }
        public boolean isKnownError(Throwable t) { return false; }
    }
}
