// Stand-in for the download library's download service run in its own process (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.downloader;

public class IndependentProcessDownloadService extends DownloadService {
}
