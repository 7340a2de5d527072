// Stand-in for the download library's disk space hook, asked before a download needs more room (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.depend;

public interface DiskSpaceHandler {
    boolean checkDiskSpace(long curBytes, long totalBytes, DiskSpaceCallback callback);
}
