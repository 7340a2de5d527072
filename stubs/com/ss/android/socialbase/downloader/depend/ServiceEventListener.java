// Stand-in for the download library's service lifecycle listener (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.depend;

public interface ServiceEventListener {
    void onStart();

    void onEnd();
}
