// Stand-in for the ad download layer's AsyncTask helper (ad SDK download library, not on Maven Central), written from
// its caller (AdDownloadHandler.startInfoLoadTask): runs the task on the platform's thread pool.
package com.ss.android.downloadlib.analytics;

import android.os.AsyncTask;

public class AsyncTaskUtils {
    @SafeVarargs
    public static <P> void loadTask(AsyncTask<P, ?, ?> task, P... params) {
        if (task != null) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        }
    }
}
