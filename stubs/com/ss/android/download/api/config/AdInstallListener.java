// Stand-in for the ad download layer's own status listener (ad SDK download library, not on Maven Central), written
// from its caller (AdDownloadHandler.attach, which binds it under Integer.MIN_VALUE so the download stays followed
// when no host listener is bound): it writes each state the download passes through to the layer's log.
package com.ss.android.download.api.config;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.downloadlib.monitor.DownloadLogger;

public class AdInstallListener implements DownloadStatusChangeListener {
    private void log(String state, DownloadShortInfo info) {
        DownloadLogger.getInstance().info(state + (info == null ? "" : " " + info.id + " " + info.currentBytes + "/" + info.totalBytes));
    }

    @Override
    public void onIdle() {
        log("idle", null);
    }

    @Override
    public void onDownloadStart(DownloadModel model, DownloadController controller) {
        DownloadLogger.getInstance().info("start " + (model == null ? "" : model.getDownloadUrl()));
    }

    @Override
    public void onDownloadActive(DownloadShortInfo shortInfo, int percent) {
        log("active " + percent, shortInfo);
    }

    @Override
    public void onDownloadPaused(DownloadShortInfo shortInfo, int percent) {
        log("paused " + percent, shortInfo);
    }

    @Override
    public void onDownloadFailed(DownloadShortInfo shortInfo) {
        log("failed", shortInfo);
    }

    @Override
    public void onDownloadFinished(DownloadShortInfo shortInfo) {
        log("finished", shortInfo);
    }

    @Override
    public void onInstalled(DownloadShortInfo shortInfo) {
        log("installed", shortInfo);
    }
}
