// Stand-in for the download library's download service delegate contract (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.downloader;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ss.android.socialbase.downloader.model.DownloadTask;

import java.lang.ref.WeakReference;

public interface ServiceDelegate {
    IBinder bind(Intent intent);

    void setServiceRef(WeakReference serviceRef);

    void resetStopped();

    void onStarted();

    void handleStartCommand(Intent intent, int flags, int startId);

    boolean isForeground();

    boolean isStopped();

    void bindService(Context context, ServiceConnection connection);

    void dispatchTask(DownloadTask task);

    void ensureForeground();

    void onTaskFinished(DownloadTask task);

    void setLogLevel(int logLevel);

    void setProcessListener(IndependentProcessListener listener);

    void startForegroundNotification(int notifyId, Notification notification);

    void stopForegroundService(boolean removeNotification);

    default void onStartCommand(Intent intent, int flags, int startId) { }

    default void resetState() { }

    default IBinder onBind(Intent intent) { return null; }

    default void ensureServiceConnected() { }

    default void executeTaskLocally(DownloadTask task) { }

    default void updateValue(int value) { }

    default void setIndependentProcessListener(IndependentProcessListener listener) { setProcessListener(listener); }
}
