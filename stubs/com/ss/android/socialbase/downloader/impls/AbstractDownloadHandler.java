// Stand-in for the download library's download engine base: the hook the download service hands queued tasks to (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.impls;

public abstract class AbstractDownloadHandler implements DownloadDatabase {
}
