/*
 * Runs downloads in a separate process by binding to IndependentProcessDownloadService and sending
 * serialized tasks over the DownloadProcessInterface binder. Tasks dispatched while no binder is
 * held are parked in the inherited taskMap, and a bind is started. onServiceConnected stores the
 * binder, replays any pending value and flushes the parked tasks; later dispatches flush before
 * sending their own task. Disconnect and binding death drop the binder, so the next dispatch or
 * ensureServiceConnected binds again, and the listener is told of each connect and disconnect.
 */
package com.ss.android.socialbase.downloader.impls;

import app.ads.core.StringBuilderUtils;
import app.ads.core.StringDecoder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.downloader.AdTask;
import com.ss.android.socialbase.downloader.downloader.BaseDownloadService;
import com.ss.android.socialbase.downloader.downloader.DownloadCallback;
import com.ss.android.socialbase.downloader.downloader.DownloadProcessInterface;
import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;
import com.ss.android.socialbase.downloader.downloader.IndependentProcessDownloadService;
import com.ss.android.socialbase.downloader.downloader.IndependentProcessListener;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.DownloadTaskSerializer;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import java.util.List;

public class IndependentProcessConnector extends BaseDownloadService implements ServiceConnection {

    public static final String TAG = IndependentProcessConnector.class.getSimpleName();

    /**
     * Null until onServiceConnected and again after a disconnect; dispatchTask, updateValue and
     * ensureServiceConnected test it to choose between queueing and sending.
     */
    public DownloadProcessInterface downloadService;

    public IndependentProcessListener listener;

    /**
     * -1 means no value is waiting; onServiceConnected replays any other value.
     */
    public int pendingValue = -1;

    private void flushPendingTasks() {
        try {
            SparseArray<List<DownloadTask>> downloadTaskListArray;
            // Cloning and clearing under the taskMap lock lets new tasks be queued while this copy
            // is sent, and stops two concurrent flushes from sending the same task.
            synchronized (taskMap) {
                downloadTaskListArray = taskMap.clone();
                taskMap.clear();
            }
            if (downloadTaskListArray != null && downloadTaskListArray.size() > 0) {
                DownloadDatabase database = DownloaderRegistry.getDownloadDatabase();
                if (database == null) {
                    return;
                }
                for (int i = 0; i < downloadTaskListArray.size(); i++) {
                    List<DownloadTask> list = downloadTaskListArray.get(downloadTaskListArray.keyAt(i));
                    if (list != null) {
                        for (DownloadTask task : list) {
                            try {
                                // Each task is serialized and sent on its own. A RemoteException
                                // on one task is printed, and the loop goes on with the rest.
                                downloadService.submitTask(DownloadTaskSerializer.serialize(task));
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            // Any other failure, including a null binder, ends the flush here and is logged.
            Logger.error(TAG, StringDecoder.decode(""), throwable);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null) {
            // When the boolean extra is set, a local setting is written as true. Each bind then
            // returns a new AdTask as the binder.
            boolean cleanDb = intent.getBooleanExtra(StringDecoder.decode(""), false);
            if (cleanDb) {
                Log.w(TAG, StringDecoder.decode(""));
                DownloadSettings.putLocalSetting(StringDecoder.decode(""), true);
            }
        }
        Logger.logDebug(TAG, StringDecoder.decode(""));
        return new AdTask();
    }

    @Override
    public void updateValue(int value) {
        // Before connection only the latest value is kept, for onServiceConnected to send.
        if (downloadService == null) {
            pendingValue = value;
        } else {
            try {
                downloadService.setValue(value);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void bindService(Context context, ServiceConnection serviceConnection) {
        try {
            Logger.logDebug(TAG, StringDecoder.decode(""));
            Intent intent = new Intent(context, IndependentProcessDownloadService.class);
            // Only the main process adds the extra, copying a boolean from the default settings
            // into the intent.
            if (DownloadUtils.isMainProcess()) {
                intent.putExtra(StringDecoder.decode(""),
                        DownloadSettings.getDefault().getBoolean(StringDecoder.decode("")));
            }
            // Binding is skipped when no connection is given, but startService runs either way, so
            // the service is always started.
            if (serviceConnection != null) {
                context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            }
            context.startService(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setIndependentProcessListener(IndependentProcessListener listener) {
        this.listener = listener;
    }

    @Override
    public void dispatchTask(DownloadTask downloadTask) {
        if (downloadTask == null) {
            return;
        }
        Logger.logDebug(TAG, StringDecoder.decode("") + (downloadService == null));
        if (downloadService == null) {
            // The task is queued before binding with this object as the connection, so
            // onServiceConnected finds it in taskMap and sends it.
            addTask(downloadTask);
            bindService(DownloaderRegistry.getAppContext(), this);
        } else {
            // Flushing first keeps tasks that were queued earlier ahead of this one.
            flushPendingTasks();
            try {
                downloadService.submitTask(DownloadTaskSerializer.serialize(downloadTask));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void executeTaskLocally(DownloadTask downloadTask) {
        if (downloadTask == null) {
            return;
        }
        // Marks the id in DownloadCallback and stores the task in the database, without sending it
        // to the remote process.
        DownloadCallback.getInstance().markTask(downloadTask.getDownloadId(), true);
        DownloadDatabase database = DownloaderRegistry.getDownloadDatabase();
        if (database != null) {
            database.addTask(downloadTask);
        }
    }

    @Override
    public void ensureServiceConnected() {
        if (downloadService == null) {
            bindService(DownloaderRegistry.getAppContext(), this);
        }
    }

    @Override
    public void onBindingDied(ComponentName name) {
        // Clears the binder as onServiceDisconnected does, but leaves isStopped unchanged.
        downloadService = null;
        if (listener != null) {
            listener.onDisconnected();
        }
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Logger.logDebug(TAG, StringDecoder.decode(""));
        // For a null binder, asInterface yields null, which is why the steps below check
        // downloadService again.
        downloadService = DownloadProcessInterface.Stub.asInterface(iBinder);
        if (listener != null) {
            listener.onConnected(iBinder);
        }
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(""));
        StringBuilderUtils.append(builder, downloadService != null, "");
        Logger.logDebug(TAG, builder.append(taskMap.size()).toString());
        if (downloadService != null) {
            DownloadCallback.getInstance().notifyServiceConnected();
            // A connection sets isStopped to true; onServiceDisconnected sets it back to false.
            isStopped = true;
            foregroundStarted = false;
            // pendingValue is not reset after sending, so every later reconnect sends it again.
            if (pendingValue != -1) {
                try {
                    downloadService.setValue(pendingValue);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            if (downloadService != null) {
                flushPendingTasks();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        Logger.logDebug(TAG, StringDecoder.decode(""));
        downloadService = null;
        isStopped = false;
        if (listener != null) {
            listener.onDisconnected();
        }
    }
}
