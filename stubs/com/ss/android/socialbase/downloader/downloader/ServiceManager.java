// Stand-in for the download library's service manager contract; nothing is called on it (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.downloader;

public interface ServiceManager {
}
