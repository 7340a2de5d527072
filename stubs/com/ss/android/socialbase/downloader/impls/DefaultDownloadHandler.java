// Stand-in for the download library's default download handler (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.impls;

public class DefaultDownloadHandler extends AbstractDownloadHandler {
}
