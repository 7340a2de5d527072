// Stand-in for the app downloader's handler of an installed download (ad SDK download library, not on Maven Central):
// once the package of a finished download is installed, its notification goes and the downloaded file is removed.
package com.ss.android.socialbase.appdownloader;

import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;

import java.io.File;

public class InstallFinishHandler {
    private static final InstallFinishHandler INSTANCE = new InstallFinishHandler();

    public static InstallFinishHandler getInstance() {
        return INSTANCE;
    }

    public void handleInstallFinished(DownloadInfo info, String packageName) {
        if (info == null || !AppInstallUtils.isTargetPackage(info, packageName)) {
            return;
        }
        DownloadNotificationManager.getInstance().removeAndCancel(info.getId());
        String path = info.getTargetFilePath();
        if (path != null) {
            new File(path).delete();
        }
    }
}
