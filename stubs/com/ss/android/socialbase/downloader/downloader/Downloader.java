// Stand-in for the download library's Downloader facade: the known downloads by id (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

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

    public synchronized DownloadInfo getDownloadInfo(int id) { return infos.get(id); }

    public ReserveWifiStatusListener getReserveWifiStatusListener() { return reserveWifiStatusListener; }

    public void setReserveWifiStatusListener(ReserveWifiStatusListener l) { reserveWifiStatusListener = l; }

    public void restart(int id) {
        DownloadInfo info = getDownloadInfo(id);
        if (info != null && restarter != null) restarter.restart(info);
    }
}
