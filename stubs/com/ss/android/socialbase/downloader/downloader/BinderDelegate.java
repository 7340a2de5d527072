// Stand-in for the download library's cache binder side (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.downloader;

public interface BinderDelegate {
}
