/*
 * Queues download tasks by download id while the service is running and asks for the service to be
 * bound and started; once it is stopped, it hands every queued task and the new one to the
 * download database. bindService is an empty hook here, so subclasses decide what starting or
 * binding the service does. Foreground state is tracked against a weakly held Service, which
 * DownloadService supplies through setServiceRef when it is created. taskMap is shared across
 * threads and guarded by synchronizing on itself, and the flags are volatile so each thread sees
 * the latest value.
 */
package com.ss.android.socialbase.downloader.downloader;

import app.ads.core.StringBuilderUtils;
import app.ads.core.StringDecoder;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.util.DownloadFlags;
import com.ss.android.socialbase.downloader.impls.DownloadDatabase;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.model.DownloadTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseDownloadService implements ServiceDelegate {
    public static final String TAG = "";
    /**
     * Held weakly, so the delegate does not keep the service reachable; every use rechecks get()
     * for null because the service can be collected between calls.
     */
    public WeakReference<Service> serviceRef;
    /**
     * Each download id maps to a list, so several tasks with the same id are all kept, in arrival
     * order; read or change it only while synchronized on this map.
     */
    public final SparseArray<List<DownloadTask>> taskMap = new SparseArray<>(); // 按下载id暂存的下载任务
    public volatile boolean isStopped = false;
    public volatile boolean foreground;
    /**
     * Set the first time dispatchTask takes the flagged path, so later dispatches on that path go
     * through the debounced delayedStopTask instead of binding at once.
     */
    public volatile boolean foregroundStarted = false;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted on the main looper by dispatchTask; it checks isStopped when it runs rather than when
     * it was posted, so a stop in between cancels the bind.
     */
    public Runnable delayedStopTask = new Runnable() {
        @Override
        public void run() {
            if (Logger.isDebugEnabled()) {
                Logger.logDebug(getTag(), StringDecoder.decode(""));
            }
            if (!isStopped) {
                if (Logger.isDebugEnabled()) {
                    Logger.logDebug(getTag(), StringDecoder.decode(""));
                }
                bindService(DownloaderRegistry.getAppContext(), null);
            }
        }
    };

    public static String getTag() {
        return TAG;
    }

    @Override
    public IBinder bind(Intent intent) {
        Logger.logDebug(TAG, StringDecoder.decode(""));
        return new Binder();
    }

    @Override
    public void ensureForeground() {
        if (!isStopped()) {
            if (Logger.isDebugEnabled()) {
                Logger.logDebug(getTag(), StringDecoder.decode(""));
            }
            bindService(DownloaderRegistry.getAppContext(), null);
        }
    }

    @Override
    public void setLogLevel(int logLevel) {
        Logger.setLevel(logLevel);
    }

    @Override
    public void setProcessListener(IndependentProcessListener processListener) {
    }

    /**
     * Every call in this class passes a null connection and the application context from
     * DownloaderRegistry.
     */
    public void bindService(Context context, ServiceConnection conn) {

    }

    /**
     * Null tasks are ignored, and a task list is created the first time its id appears; for
     * example, adding two tasks with id 7 leaves taskMap with one key whose list holds two tasks.
     */
    public void addTask(DownloadTask downloadTask) {
        if (downloadTask == null) return;
        int downloadId = downloadTask.getDownloadId();
        synchronized (taskMap) {
            Logger.logDebug(TAG, StringDecoder.decode("") + taskMap.size() + StringDecoder.decode("") + downloadId);
            List<DownloadTask> downloadTasks = taskMap.get(downloadId);
            if (downloadTasks == null) {
                downloadTasks = new ArrayList<>();
                taskMap.put(downloadId, downloadTasks);
            }
            Logger.logDebug(TAG, StringDecoder.decode("") + downloadTasks.size());
            downloadTasks.add(downloadTask);
            Logger.logDebug(TAG, StringDecoder.decode("") + taskMap.size());
        }
    }

    @Override
    public void handleStartCommand(Intent intent, int flags, int startId) {

    }

    @Override
    public void dispatchTask(DownloadTask downloadTask) {
        if (downloadTask == null) return;
        // The task is queued before any bind is requested, so it is already in taskMap when the
        // service comes up.
        if (!isStopped) {
            if (Logger.isDebugEnabled()) {
                Logger.logDebug(TAG, StringDecoder.decode(""));
            }
            boolean needForeground = DownloadFlags.isEnabled(262144);
            addTask(downloadTask);
            // On the flagged path the first dispatch binds at once, and later ones cancel any
            // pending delayedStopTask and repost it 10 ms out; a burst of five dispatches a few ms
            // apart therefore causes one bind, about 10 ms after the last one.
            if (needForeground) {
                if (!foregroundStarted) {
                    if (Logger.isDebugEnabled()) {
                        Logger.logDebug(TAG, StringDecoder.decode(""));
                    }
                    bindService(DownloaderRegistry.getAppContext(), null);
                    foregroundStarted = true;
                } else {
                    handler.removeCallbacks(delayedStopTask);
                    handler.postDelayed(delayedStopTask, 10);
                }
            } else {
                bindService(DownloaderRegistry.getAppContext(), null);
            }
        } else {
            // Queued tasks are drained before this task is handed over, so earlier tasks reach the
            // database first; if no database is registered, the queue is still cleared and this
            // task goes nowhere.
            Logger.logDebug(TAG, StringDecoder.decode(""));
            removeAllTasks();
            DownloadDatabase delegate = DownloaderRegistry.getDownloadDatabase();
            if (delegate != null) {
                Logger.logDebug(TAG, StringDecoder.decode("") + downloadTask.getDownloadId());
                delegate.handleTask(downloadTask);
            }
        }
    }

    /**
     * The map is copied and cleared under the lock, and handleTask then runs outside it, so a slow
     * handleTask does not block addTask. SparseArray keeps its keys sorted, so tasks go out in
     * ascending download id order and in insertion order within each id. When no database is
     * registered, the cleared tasks are dropped.
     */
    public void removeAllTasks() {
        final SparseArray<List<DownloadTask>> cloneArray;
        synchronized (taskMap) {
            Logger.logDebug(TAG, StringDecoder.decode("") + taskMap.size());
            cloneArray = taskMap.clone();
            taskMap.clear();
        }
        final DownloadDatabase delegate = DownloaderRegistry.getDownloadDatabase();
        if (delegate != null) {
            for (int i = 0; i < cloneArray.size(); i++) {
                List<DownloadTask> downloadTasks = cloneArray.get(cloneArray.keyAt(i));
                if (downloadTasks != null) {
                    for (DownloadTask task : downloadTasks) {
                        Logger.logDebug(TAG, StringDecoder.decode("") + task.getDownloadId());
                        delegate.handleTask(task);
                    }
                }
            }
        }
    }

    @Override
    public boolean isStopped() {
        return isStopped;
    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onTaskFinished(DownloadTask task) {

    }

    @Override
    public void setServiceRef(WeakReference serviceRef) {
        this.serviceRef = serviceRef;
    }

    @Override
    public void resetStopped() {
        this.isStopped = false;
    }

    /**
     * foreground becomes true only if startForeground returns normally; an exception is printed
     * and swallowed, and a missing service only logs a warning.
     */
    @Override
    public void startForegroundNotification(int notifyId, Notification notification) {
        if (serviceRef != null && serviceRef.get() != null) {
            StringBuilder builder = new StringBuilder();
            StringBuilderUtils.appendInt("", builder, notifyId, "");
            Logger.info(TAG, builder.append(serviceRef.get()).append(StringDecoder.decode("")).append(isStopped).toString());
            try {
                serviceRef.get().startForeground(notifyId, notification);
                foreground = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Logger.logWarn(TAG, StringDecoder.decode(""));
        }
    }

    @Override
    public void stopForegroundService(boolean removeNotification) {
        if (serviceRef != null && serviceRef.get() != null) {
            Logger.info(TAG, StringDecoder.decode("") + serviceRef.get() + StringDecoder.decode("") + isStopped);
            try {
                // The flag is cleared before the call, so it stays false even if stopForeground
                // throws.
                foreground = false;
                serviceRef.get().stopForeground(removeNotification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isForeground() {
        Logger.info(TAG, StringDecoder.decode("") + foreground);
        return foreground;
    }
}
