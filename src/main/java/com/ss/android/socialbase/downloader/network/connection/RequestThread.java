/*
 * Owns one background HandlerThread that runs header requests and, through getLooper,
 * HostResolver's DNS lookups as well. Class setup reads the timeout, cache age and pool size from
 * DownloadSettings, starts the thread and queues a priority change as its first task. fetchHeaders
 * runs on that thread: it takes a pooled CachedConnection for the URL or creates and connects a
 * new one. It pools a new connection when its status was 2xx and passes the captured headers to
 * the callback.
 */
package com.ss.android.socialbase.downloader.network.connection;

import app.ads.core.StringDecoder;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.util.DownloadUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.NameValue;
import com.ss.android.socialbase.downloader.network.HeaderCallback;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.util.List;
import java.util.Map;

public class RequestThread {

    public static final HandlerThread workerThread = new HandlerThread(StringDecoder.decode(""));

    public static final Handler workerHandler;

    public static long connectTimeout;

    public static long cacheMaxAge;

    static {
        // Settings are read before the thread starts, so ConnectionPool has its size before any
        // request can run.
        loadConfig();

        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
        // Posted first, so every later task on this thread runs at background priority; a failure
        // to change priority is ignored.
        workerHandler.post(new Runnable() {
            public void run() {
                try {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                } catch (Throwable ignore) { }
            }
        });
    }

    /**
     * The thread is started during class setup, so this looper is ready for any caller.
     */
    public static Looper getLooper() {
        return workerThread.getLooper();
    }

    public static List<NameValue> filterModels(long timestamp, DownloadInfo info, List<NameValue> models) {
        // The DownloadInfo's eTag is passed on, or null when there is no DownloadInfo; the last
        // argument is always 0.
        return DownloadUtils.addRangeHeader(models, info == null ? null : info.geteTag(), timestamp, 0L);
    }

    public static void loadConfig() {
        // Defaults are 5 * 60 * 1000 = 300000 ms for both values and 3 for the pool size; calling
        // this again rereads them and resizes the pool.
        connectTimeout = DownloadSettings.getDefault().getLong(StringDecoder.decode(""), 5 * 60 * 1000L);
        cacheMaxAge = DownloadSettings.getDefault().getLong(StringDecoder.decode(""), 5 * 60 * 1000L);
        ConnectionPool.getInstance().setMaxSize(DownloadSettings.getDefault().getInt(StringDecoder.decode(""), 3));
    }

    public static void fetchHeaders(final String url, final HeaderCallback callback) {
        workerHandler.post(new Runnable() {
            public void run() {
                // A null or empty URL is answered with null headers without any connection being
                // made.
                if (TextUtils.isEmpty(url)) {
                    if (callback != null) {
                        callback.onHeaders(null);
                    }
                    return;
                }

                CachedConnection connection = null;

                try {
                    // Built with offset 0, no DownloadInfo and no existing list.
                    final List<NameValue> models = selectModels(0L, null, null);

                    // reuse a pooled connection for this url when one exists
                    if (ConnectionPool.getInstance().hasConnection(url)) {
                        // getConnection may still return null, in which case a fresh connection is
                        // created below.
                        connection = ConnectionPool.getInstance().getConnection(url, models);
                    }

                    if (connection == null) {
                        connection = new CachedConnection(url, models, 0L);
                        connection.connect();

                        // Only 2xx snapshots go into the pool; any other result serves just this
                        // call.
                        if (connection.isValid()) {
                            ConnectionPool.getInstance().putConnection(url, connection);
                        }
                    }

                    // This is null when no delegate was created, and the callback then receives
                    // null.
                    final Map<String, String> headers = connection.getHeaders();

                    if (callback != null) {
                        callback.onHeaders(headers);
                    }
                } catch (Exception e) {
                    // Exceptions from connecting or from the callback itself are logged, and the
                    // callback is not called again.
                    e.printStackTrace();
                } finally {
                    try {
                        if (connection != null) {
                            // Pooled and new connections are both disconnected here; the headers
                            // already read above are not affected.
                            connection.disconnect();
                        }
                    } catch (Throwable ignored) { }
                }
            }
        });
    }

    public static List selectModels(long currentOffset, DownloadInfo info, List currentModels) {
            return filterModels(currentOffset, info, currentModels);
    }
}
