// Stand-in for the download library's default download engine: runs each handed task on the download pool through the
// segmented downloader, from the segments saved for it if any, and tells the task's listeners (ad SDK download library,
// not on Maven Central).
package com.ss.android.socialbase.downloader.impls;

import android.os.Handler;
import android.os.Looper;

import com.ss.android.socialbase.downloader.core.DownloadProgressListener;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.network.Connection;
import com.ss.android.socialbase.downloader.segment.DownloadConfig;
import com.ss.android.socialbase.downloader.segment.Segment2;
import com.ss.android.socialbase.downloader.segment.SegmentDispatcher;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

public class DefaultDownloadHandler extends AbstractDownloadHandler {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private interface Event {
        void tell(IDownloadListener listener);
    }

    @Override
    public void addTask(DownloadTask task) {
        handleTask(task);
    }

    /** Keeps the task's record, tells its listeners it is prepared and runs it on the download pool. */
    @Override
    public void handleTask(final DownloadTask task) {
        if (task == null || task.getDownloadInfo() == null) return;
        final Downloader downloader = Downloader.getInstance(DownloaderRegistry.getAppContext());
        if (downloader.restarter == null) {
            downloader.restarter = info -> {
                DownloadTask known = downloader.getDownloadTask(info.getId());
                if (known != null) handleTask(known);
            };
        }
        final DownloadInfo info = task.getDownloadInfo();
        downloader.putDownloadInfo(info);
        info.setStatus(1);
        tell(task, l -> l.onPrepare(info));
        DownloaderRegistry.getMixDefaultDownloadPool().execute(() -> run(task, downloader));
    }

    private void run(DownloadTask task, Downloader downloader) {
        final DownloadInfo info = task.getDownloadInfo();
        if (info.getStatus() != 1) return; // paused or cancelled while waiting
        info.setStatus(2);
        tell(task, l -> l.onStart(info));
        final SegmentDispatcher[] dispatcher = new SegmentDispatcher[1];
        dispatcher[0] = new SegmentDispatcher(info, DownloadConfig.create(task.downloadSetting != null ? task.downloadSetting : new JSONObject()),
                new DownloadProgressListener() {
                    public void onTotalLength(long totalLength) { info.setTotalBytes(totalLength); }

                    public void onConnected(String url, Connection response, long offset) { }

                    public boolean onBytesWritten(int bytes) {
                        if (info.statusInPause()) {
                            dispatcher[0].pause();
                        } else {
                            tell(task, l -> l.onProgress(info));
                        }
                        return false;
                    }
                });
        try {
            Map<Long, Segment2> saved = DownloaderRegistry.getDownloadCache().getSegmentMap(info.getId());
            dispatcher[0].start(saved == null ? null : new ArrayList<>(saved.values()));
            if (info.statusInPause()) {
                tell(task, l -> l.onPause(info));
            } else if (info.getStatus() != -4) {
                info.setStatus(-3);
                tell(task, l -> l.onSuccessed(info));
            }
        } catch (BaseException e) {
            info.setStatus(-1);
            tell(task, l -> l.onFailed(info, e));
        }
    }

    /** The task's main-thread listener and the one registered for its id hear it on the main thread; its notification listener at once. */
    private void tell(DownloadTask task, Event event) {
        final IDownloadListener main = task.mainThreadListener;
        final IDownloadListener registered = Downloader.getInstance(DownloaderRegistry.getAppContext()).mainThreadListeners.get(task.getDownloadId());
        if (main != null || registered != null) {
            mainHandler.post(() -> {
                if (main != null) event.tell(main);
                if (registered != null && registered != main) event.tell(registered);
            });
        }
        if (task.notificationListener != null) event.tell(task.notificationListener);
    }
}
