// Stand-in for the download library's task provider contract; nothing is called on it (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.downloader;

public interface TaskProvider {
}
