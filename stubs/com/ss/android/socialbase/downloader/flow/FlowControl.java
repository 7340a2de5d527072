// Stand-in for the download library's write-progress callback (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.flow;

public interface FlowControl {
    boolean onBytesWritten(int bytes);
}
