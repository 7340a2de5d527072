// Stand-in for the download library's shared background looper (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.thread;

import android.os.HandlerThread;
import android.os.Looper;

public class LooperProvider {
    private static HandlerThread thread;

    public static synchronized Looper getLooper() {
        if (thread == null) {
            thread = new HandlerThread("download-looper");
            thread.start();
        }
        return thread.getLooper();
    }
}
