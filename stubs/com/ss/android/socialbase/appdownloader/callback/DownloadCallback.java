// Stand-in for the app downloader's host notification configuration hook; nothing is called on it here (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.appdownloader.callback;

public interface DownloadCallback {
}
