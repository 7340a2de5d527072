// Stand-in for the download library's answer of a disk space hook (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.depend;

public interface DiskSpaceCallback {
    void onDiskCleaned();
}
