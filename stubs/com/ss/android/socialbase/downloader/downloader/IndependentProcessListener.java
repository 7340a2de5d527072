// Stand-in for the download library's independent-process connection listener (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.downloader;

import android.os.IBinder;

public interface IndependentProcessListener {
    void onConnected(IBinder binder);

    void onDisconnected();
}
