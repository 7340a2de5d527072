// Stand-in for the download library's handle on the download service (binder and foreground state) (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.downloader;

import android.app.Notification;

public class AdTask extends DownloadProcessInterface.LocalStub {
    private ServiceDelegate delegate() { return DownloaderRegistry.getServiceDelegate(); }

    /** The delegate's flag named isStopped is set while the service runs and cleared when it is destroyed. */
    public boolean isServiceAlive() { return delegate().isStopped(); }

    public boolean isServiceForeground() { return delegate().isForeground(); }

    public void startForeground(int notifyId, Notification notification) { delegate().startForegroundNotification(notifyId, notification); }

    public void stopForeground(boolean removeNotification, boolean fromNotification) { delegate().stopForegroundService(removeNotification); }
}
