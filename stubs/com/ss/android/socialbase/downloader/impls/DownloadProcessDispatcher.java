// Stand-in for the download library's process dispatcher: connects the independent download process (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;

public class DownloadProcessDispatcher {
    private static DownloadProcessDispatcher independent, local;
    public final boolean independentProcess;
    public IndependentProcessConnector connector;

    private DownloadProcessDispatcher(boolean independentProcess) { this.independentProcess = independentProcess; }

    public static synchronized DownloadProcessDispatcher getInstance(boolean independentProcess) {
        if (independentProcess) {
            if (independent == null) independent = new DownloadProcessDispatcher(true);
            return independent;
        }
        if (local == null) local = new DownloadProcessDispatcher(false);
        return local;
    }

    public void start() {
        if (independentProcess && connector == null && DownloaderRegistry.getAppContext() != null) {
            connector = new IndependentProcessConnector();
            connector.bindService(DownloaderRegistry.getAppContext(), connector);
        }
    }

    public boolean isServiceConnected() { return connector != null && connector.downloadService != null; }
}
