// Stand-in for the download library's default download component (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.DownloadComponent;

public class DefaultDownloadComponent implements DownloadComponent {
}
