// Stand-in for the download library's single worker thread with a handler (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.thread;

import android.os.Handler;
import android.os.HandlerThread;

public class WorkerThread {
    private final HandlerThread thread;
    private Handler handler;

    public WorkerThread(String name) { thread = new HandlerThread(name); }

    public synchronized void launch() {
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void post(Runnable r) { handler.post(r); }

    public void postDelayed(Runnable r, long delayMs) { handler.postDelayed(r, delayMs); }

    public void shutdown() { thread.quitSafely(); }
}
