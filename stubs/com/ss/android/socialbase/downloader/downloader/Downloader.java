// Stand-in for the download library's Downloader facade: the known downloads by id (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;
import java.util.List;

public class Downloader {
    private static volatile Downloader instance;
    public final SparseArray<DownloadInfo> infos = new SparseArray<>();
    /** Called to run a download again (restart); set by the host that executes downloads. */
    public Restarter restarter;
    public ReserveWifiStatusListener reserveWifiStatusListener;

    public interface Restarter {
        void restart(DownloadInfo info);
    }

    public static Downloader getInstance(Context context) {
        if (instance == null) {
            synchronized (Downloader.class) {
                if (instance == null) instance = new Downloader();
            }
        }
        return instance;
    }

    public synchronized void putDownloadInfo(DownloadInfo info) { infos.put(info.getId(), info); }

    /** The known downloads are held in memory, so the cache is in sync at once: the listener is told it is ready. */
    public void registerDownloadCacheSyncListener(com.ss.android.socialbase.downloader.depend.DownloadResumeListener listener) {
        if (listener != null) listener.onReady();
    }

    public synchronized DownloadInfo getDownloadInfo(int id) { return infos.get(id); }

    /** Whether the download service runs in the foreground (while the download with this id runs). */
    public boolean isDownloadServiceForeground(int id) { return DownloaderRegistry.getServiceDelegate().isForeground(); }

    public ReserveWifiStatusListener getReserveWifiStatusListener() { return reserveWifiStatusListener; }

    public void setReserveWifiStatusListener(ReserveWifiStatusListener l) { reserveWifiStatusListener = l; }

    public void restart(int id) {
        DownloadInfo info = getDownloadInfo(id);
        if (info != null && restarter != null) restarter.restart(info);
    }

    public File globalSaveDir, globalSaveTempDir;

    public File getGlobalSaveDir() { return globalSaveDir; }

    public File getGlobalSaveTempDir() { return globalSaveTempDir; }

    public synchronized int getStatus(int id) {
        DownloadInfo info = infos.get(id);
        return info == null ? 0 : info.getStatus();
    }

    public boolean isDownloading(int id) { return DownloadStatus.isDownloading(getStatus(id)); }

    /** Marks every download under way as paused. */
    public synchronized void pauseAll() {
        for (int i = 0; i < infos.size(); i++) {
            DownloadInfo info = infos.valueAt(i);
            if (DownloadStatus.isDownloading(info.getStatus())) info.setStatus(-2);
        }
    }

    /** Runs again the failed downloads whose mime type is in the list. */
    public void restartAllFailedDownloadTasks(List<String> mimeTypes) {
        for (DownloadInfo info : snapshot()) {
            if (info.getStatus() == -1 && mimeTypes != null && mimeTypes.contains(info.getMimeType()) && restarter != null) restarter.restart(info);
        }
    }

    /** Runs again the downloads paused until Wi-Fi whose mime type is in the list. */
    public void restartAllPauseReserveOnWifiDownloadTasks(List<String> mimeTypes) {
        for (DownloadInfo info : snapshot()) {
            if (info.hasPauseReservedOnWifi() && mimeTypes != null && mimeTypes.contains(info.getMimeType())) {
                info.stopPauseReserveOnWifi();
                if (restarter != null) restarter.restart(info);
            }
        }
    }

    private synchronized java.util.ArrayList<DownloadInfo> snapshot() {
        java.util.ArrayList<DownloadInfo> list = new java.util.ArrayList<>();
        for (int i = 0; i < infos.size(); i++) list.add(infos.valueAt(i));
        return list;
    }

    /** Tasks made through DownloadEntry, with the hooks each carries. */
    public final java.util.List<com.ss.android.socialbase.downloader.model.DownloadTask> tasks = new java.util.concurrent.CopyOnWriteArrayList<>();

    private com.ss.android.socialbase.downloader.model.DownloadTask findTask(int id) {
        for (com.ss.android.socialbase.downloader.model.DownloadTask task : tasks) {
            if (task.getDownloadId() == id) return task;
        }
        return null;
    }

    public com.ss.android.socialbase.downloader.model.DownloadTask getDownloadTask(int id) { return findTask(id); }

    public com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider getDownloadFileUriProvider(int id) {
        com.ss.android.socialbase.downloader.model.DownloadTask task = findTask(id);
        return task == null ? null : task.fileUriProvider;
    }

    public com.ss.android.socialbase.downloader.depend.DownloadNotificationEventListener getDownloadNotificationEventListener(int id) {
        com.ss.android.socialbase.downloader.model.DownloadTask task = findTask(id);
        return task == null ? null : task.notificationEventListener;
    }

    public synchronized DownloadInfo getDownloadInfo(String url, String savePath) {
        for (DownloadInfo info : snapshot()) {
            if (url != null && url.equals(info.getUrl()) && savePath != null && savePath.equals(info.getSavePath())) return info;
        }
        return null;
    }

    public List<DownloadInfo> getDownloadInfoList(String url) {
        java.util.ArrayList<DownloadInfo> list = new java.util.ArrayList<>();
        for (DownloadInfo info : snapshot()) {
            if (url != null && url.equals(info.getUrl())) list.add(info);
        }
        return list;
    }

    /** Marks the download paused when it is under way. */
    public synchronized void pause(int id) {
        DownloadInfo info = infos.get(id);
        if (info != null && DownloadStatus.isDownloading(info.getStatus())) info.setStatus(-2);
    }

    /** Drops the download: marked canceled and forgotten with its task. */
    public synchronized void cancel(int id) {
        DownloadInfo info = infos.get(id);
        if (info == null) return;
        info.setStatus(-4);
        infos.remove(id);
        com.ss.android.socialbase.downloader.model.DownloadTask task = findTask(id);
        if (task != null) tasks.remove(task);
    }

    /** Runs a paused download again. */
    public void resume(int id) {
        DownloadInfo info = getDownloadInfo(id);
        if (info != null && info.getStatus() == -2) restart(id);
    }

    public List<DownloadInfo> getUnCompletedDownloadInfosWithMimeType(String mimeType) {
        java.util.ArrayList<DownloadInfo> list = new java.util.ArrayList<>();
        for (DownloadInfo info : snapshot()) {
            if (info.getStatus() != -3 && android.text.TextUtils.equals(mimeType, info.getMimeType())) list.add(info);
        }
        return list;
    }

    public List<DownloadInfo> getDownloadingDownloadInfosWithMimeType(String mimeType) {
        java.util.ArrayList<DownloadInfo> list = new java.util.ArrayList<>();
        for (DownloadInfo info : snapshot()) {
            if (DownloadStatus.isDownloading(info.getStatus()) && android.text.TextUtils.equals(mimeType, info.getMimeType())) list.add(info);
        }
        return list;
    }

    public void setDefaultSavePath(String savePath) {
        if (savePath != null) globalSaveDir = new File(savePath);
    }

    public List<DownloadInfo> getSuccessedDownloadInfosWithMimeType(String mimeType) {
        java.util.ArrayList<DownloadInfo> list = new java.util.ArrayList<>();
        for (DownloadInfo info : snapshot()) {
            if (info.getStatus() == -3 && android.text.TextUtils.equals(mimeType, info.getMimeType())) list.add(info);
        }
        return list;
    }

    /** Drops the download with its task and deletes its saved file. */
    public void clearDownloadData(int id) {
        DownloadInfo info = getDownloadInfo(id);
        cancel(id);
        if (info != null && info.getSavePath() != null && info.getName() != null) {
            new File(info.getSavePath(), info.getName()).delete();
        }
    }

    /** Listeners that hear about a download on the main thread, by download id. */
    public final SparseArray<com.ss.android.socialbase.downloader.depend.IDownloadListener> mainThreadListeners = new SparseArray<>();

    public synchronized void setMainThreadListener(int id, com.ss.android.socialbase.downloader.depend.IDownloadListener listener) {
        mainThreadListeners.put(id, listener);
    }

    /** As above; the flag (whether to notify the listener of the current state at once) is not kept here. */
    public void setMainThreadListener(int id, com.ss.android.socialbase.downloader.depend.IDownloadListener listener, boolean notifyNow) {
        setMainThreadListener(id, listener);
    }

    public synchronized void removeTaskMainListener(int id) {
        mainThreadListeners.remove(id);
    }

    /** A paused or failed download can be resumed. */
    public boolean canResume(int id) {
        int status = getStatus(id);
        return status == -2 || status == -1;
    }

    /** The download finished but its file is gone. */
    public boolean isDownloadSuccessAndFileNotExist(DownloadInfo info) {
        if (info == null || info.getStatus() != -3) return false;
        String path = info.getTargetFilePath();
        return path == null || !new File(path).exists();
    }

    /** Cancels the download; with deleteFile its saved file goes too. */
    public void cancel(int id, boolean deleteFile) {
        if (deleteFile) {
            clearDownloadData(id);
        } else {
            cancel(id);
        }
    }
}
