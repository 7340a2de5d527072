// Stand-in for the download library's download handler base; nothing is called on it (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.impls;

public abstract class AbstractDownloadHandler {
}
